/*
 * Shows a parental gate screen: a random multiplication or division task whose typed answer
 * decides whether the gate passes. onCreate finds its layout, views and a Base64-encoded image by
 * resource name at runtime, and draws a new task only on a fresh start. correctAnswer survives
 * recreation through the saved instance state. The result goes to the parental gate observer held
 * by the LEGOSDKCom singleton: Done reports whether the answer matched, while Back and the close
 * menu item report failure. Each of these exits clears that observer and finishes the activity, so
 * one opening of the gate gives at most one report.
 */
package com.alnolin.android.sdk.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.android.sdk.core.LEGOSDKCom;

import java.util.Random;

public class LEGOSDKParentalGate extends Activity
{

   private TextView lblCalc;
   private EditText txtAnswer;
   /**
    * Holds the expected result as decimal text. It is set by setupCalculation or restored from the
    * bundle under "calcResult".
    */
   private String correctAnswer;


   /**
    * The listener reads correctAnswer at click time, so a value restored after onCreate is the one
    * that gets compared.
    */
   private View.OnClickListener buttonActionDoneCalc()
   {
      return new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            String answerUser = txtAnswer.getText().toString().trim();
            // The typed answer is trimmed before it is compared to the stored result string.
            // The observer is gone after a first report, or after a restore in a new process; then
            // the gate only closes.
            if (LEGOSDKCom.getInstance().getObsParentalGate() != null)
            {
               if (answerUser.equalsIgnoreCase(correctAnswer))
               {
                  LEGOSDKCom.getInstance().getObsParentalGate().onParentalGateCompleted(true);
               }
               else
               {
                  LEGOSDKCom.getInstance().getObsParentalGate().onParentalGateCompleted(false);
               }
            }

            // With the observer cleared, a Back press or close selection before the activity goes
            // away cannot report a second result.
            LEGOSDKCom.getInstance().setObsParentalGate(null);
            finish();
         }
      };
   }

   private void setupCalculation()
   {
      Random random = new Random();

      String operator;
      int num1 = 0, num2 = 0;
      Boolean opPlus = false;
      // nextInt(2) returns 0 or 1, giving an even chance of multiplication or division.
      int randomNumber = random.nextInt(2);
      if (randomNumber == 0)
      {
         opPlus = true;
      }
      operator = "/";
      if (opPlus)
      {
         operator = "x";
      }

      if (operator.equalsIgnoreCase("x"))
      {
         // For multiplication, num1 is 2..10 and num2 is 1..10. With num1 = 4 and num2 = 7 the
         // label shows "7 x 4 =" and the answer is "28".
         num1 = random.nextInt(9) + 2;
         num2 = random.nextInt(10) + 1;
         correctAnswer = "" + num1 * num2;
      }
      else
      {
         // For division, num1 is the divisor in 2..10, and each draw for num2 falls in 1..10 *
         // num1.
         num1 = random.nextInt(9) + 2;
         // Pick a dividend that is a multiple of the divisor
         num2 = random.nextInt(10 * num1 + 1 - 1) + 1;
         // The loop redraws until num2 divides evenly, leaving a multiple from num1 up to 10 *
         // num1, so the answer is 1..10. With num1 = 3, a draw of 12 gives "12 / 3 =" with answer
         // "4".
         while ((num2 % num1) != 0)
         {
            num2 = random.nextInt(10 * num1 + 1 - 1) + 1;
         }
         correctAnswer = "" + num2 / num1;
      }

      // num2 is printed before num1 in both cases, which puts the dividend first for division.
      String calcText = num2 + " " + operator + " " + num1 + " =";
      lblCalc.setText(calcText);
   }


   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // The layout, view ids, image and menu are all found by name through getIdentifier, so the
      // host app's resources have to define these names.
      setContentView(getResources().getIdentifier("activity_legosdkparental_gate", "layout", getPackageName()));

      // ActionBar konfigurieren
      ActionBar actionBar = getActionBar();
      if (actionBar != null)
      {
         actionBar.setTitle("LEGO\u00ae");
      }

      int resIDtxtCalc = getResources().getIdentifier("lblCalculationString", "id", getPackageName());
      int resIDtxtAnswer = getResources().getIdentifier("txtanswerInput", "id", getPackageName());
      int resIDbtnDone = getResources().getIdentifier("btnCalcDone", "id", getPackageName());
      int resIDimgView = getResources().getIdentifier("imageView", "id", getPackageName());

      lblCalc = findViewById(resIDtxtCalc);
      txtAnswer = findViewById(resIDtxtAnswer);
      Button btnDone = findViewById(resIDbtnDone);
      ImageView img = findViewById(resIDimgView);

      int resIDParentalGateImage = getResources().getIdentifier("parentalgate_image", "string", getPackageName());

      // Lade Parental Gate Image
      String imgBase64 = this.getString(resIDParentalGateImage);
      // The gate image is stored as Base64 text in a string resource. Here it is decoded to bytes
      // and then to a Bitmap.
      byte[] decodedData = Base64.decode(imgBase64, Base64.DEFAULT);
      Bitmap bmp = BitmapFactory.decodeByteArray(decodedData, 0, decodedData.length);
      img.setImageBitmap(bmp);

      // A phone raw input type offers a dial-pad style keyboard for typing the numeric answer.
      txtAnswer.setRawInputType(InputType.TYPE_CLASS_PHONE);

      btnDone.setOnClickListener(buttonActionDoneCalc());

      // On recreation no new task is drawn. correctAnswer comes back in onRestoreInstanceState
      // instead.
      if (savedInstanceState == null)
         setupCalculation();
   }


   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      // Inflate the menu; this adds items to the action bar if it is present.
      int resIDMenu = getResources().getIdentifier("legosdkwebviewmenu", "menu", getPackageName());
      getMenuInflater().inflate(resIDMenu, menu);

      // Browser-Back-Button ausschalten
      String id = "action_browserBack";
      int resId = getResources().getIdentifier(id, "id", getPackageName());
      MenuItem item = menu.findItem(resId);
      item.setVisible(false);

      return true;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // Back counts as a failed gate; other keys, such as volume, keep their usual handling.
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         if (LEGOSDKCom.getInstance().getObsParentalGate() != null)
            LEGOSDKCom.getInstance().getObsParentalGate().onParentalGateCompleted(false);
         LEGOSDKCom.getInstance().setObsParentalGate(null);
         finish();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      String id = "action_close";
      int resId = getResources().getIdentifier(id, "id", getPackageName());

      int idSelected = item.getItemId();

      // Only the close item ends the gate. The method returns true for every item, so other
      // selections are consumed with no action.
      if (idSelected == resId)
      {
         if (LEGOSDKCom.getInstance().getObsParentalGate() != null)
            LEGOSDKCom.getInstance().getObsParentalGate().onParentalGateCompleted(false);
         LEGOSDKCom.getInstance().setObsParentalGate(null);
         finish();
      }

      return true;
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState)
   {
      super.onRestoreInstanceState(savedInstanceState);

      correctAnswer = savedInstanceState.getString("calcResult");
   }

   @Override
   protected void onSaveInstanceState(Bundle outState)
   {
      // Only the answer is saved, under the same key that onRestoreInstanceState reads back.
      outState.putString("calcResult", correctAnswer);

      super.onSaveInstanceState(outState);
   }

}

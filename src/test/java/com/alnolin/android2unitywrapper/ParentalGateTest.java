/*
 * Opens the parental gate through the bridge, reads its arithmetic question from the screen, and
 * types answers to check the LEGAL_PARENTALGATE_COMPLETED message: "1" when the gate is passed,
 * "0" when it fails. The gate finishes after the first outcome, and later input sends nothing.
 */
package com.alnolin.android2unitywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.android.sdk.activities.LEGOSDKParentalGate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentalGateTest extends BridgeTestBase {

	private LEGOSDKParentalGate gate;

	@Before
	public void openGate() {
		// A new gate is opened before each test, so every test starts with a fresh question.
		bridge.ShowParentalGate();
		gate = UnityHost.openStarted(host, LEGOSDKParentalGate.class);
	}

	private String rightAnswer() {
		String question = ((TextView) UnityHost.view(gate, "lblCalculationString")).getText().toString();
		// The question must look like "12 / 4 =" or "6 x 7 ="; any other form fails the test, with
		// the question shown as the assertion message.
		Matcher m = Pattern.compile("(\\d+) ([x/]) (\\d+) =").matcher(question);
		assertTrue(question, m.matches());
		int left = Integer.parseInt(m.group(1)), right = Integer.parseInt(m.group(3));
		// Division is integer division: "12 / 4 =" gives "3", and "6 x 7 =" gives "42".
		return "" + (m.group(2).equals("x") ? left * right : left / right);
	}

	private void answer(String text) {
		((EditText) UnityHost.view(gate, "txtanswerInput")).setText(text);
		UnityHost.view(gate, "btnCalcDone").performClick();
	}

	@Test
	public void theRightAnswerPassesTheGate() {
		BitmapDrawable image = (BitmapDrawable) ((ImageView) UnityHost.view(gate, "imageView")).getDrawable();
		assertNotNull(image.getBitmap());

		// Spaces around the right answer still pass, so the typed input is trimmed before it is
		// compared.
		answer(" " + rightAnswer() + " ");

		assertEquals("1", UnityHost.await(CALLBACK_TYPES.LEGAL_PARENTALGATE_COMPLETED));
		assertTrue(gate.isFinishing());
	}

	@Test
	public void aWrongAnswerFailsTheGate() {
		// Appending a digit changes the number, for example 42 becomes 420, so the gate reports
		// "0".
		answer(rightAnswer() + "0");

		assertEquals("0", UnityHost.await(CALLBACK_TYPES.LEGAL_PARENTALGATE_COMPLETED));
		assertTrue(gate.isFinishing());
	}

	@Test
	public void backFailsTheGateOnceAndAnotherBackOrTapReportsNothing() {
		// Back counts as a failed gate and closes the screen.
		UnityHost.pressBack(gate);

		assertEquals("0", UnityHost.await(CALLBACK_TYPES.LEGAL_PARENTALGATE_COMPLETED));
		assertTrue(gate.isFinishing());
		UnityHost.pressBack(gate);
		// A second Back and then a right answer after the gate has finished must not report again,
		// so only one message is received.
		answer(rightAnswer());
		UnityHost.idleFor(0);
		assertEquals(1, UnityHost.received(CALLBACK_TYPES.LEGAL_PARENTALGATE_COMPLETED).size());
	}
}

/*
 * Returns a privacy policy as HTML text for a given language. The HTML is kept Base64-encoded in a
 * string resource of the app's own package. The getter first rebuilds the static map from language
 * to resource name. It then resolves that name to a resource id at runtime, Base64-decodes the
 * string, and converts the bytes to a String as UTF-8. The map is static state shared by all
 * callers and is replaced on every call.
 */
package com.alnolin.android.sdk.activities;

import android.content.Context;
import android.util.Base64;

import com.alnolin.android.sdk.legal.Language;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class LEGOSDKLegalProvider
{

   private static HashMap<Language, String> mapIdentifierLanguages;


   static String LEGOSDKLegalGetLegalHtmlInLanguage(Language language, Context context)
   {
      // Get the Base64 string resource, decode it and put it in a String

      SetupAllLanguageIdentifiers();

      // A language with no entry in the map yields a null resource name here.
      String html64 =
            getPrivacyPolicyString(context, LEGOSDKLegalProvider.mapIdentifierLanguages.get(language));

      byte[] data = Base64.decode(html64, Base64.DEFAULT);
      String htmltmp = null;
      try
      {
         // UTF-8 is a charset every Java platform must support, so the catch is not expected to
         // run. If it did, the method would return null.
         htmltmp = new String(data, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
      }

      return htmltmp;
   }

   private static void SetupAllLanguageIdentifiers()
   {
      // Each call creates a fresh map, replacing the previous one. It covers 21 languages, each
      // mapped to a name made of "privacy_" plus the locale code, for example LEGO_deDE to
      // "privacy_deDE".
      mapIdentifierLanguages = new HashMap<Language, String>();

      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_csCZ, "privacy_csCZ");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_daDK, "privacy_daDK");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_deDE, "privacy_deDE");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_enGB, "privacy_enGB");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_enUS, "privacy_enUS");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_esAR, "privacy_esAR");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_esES, "privacy_esES");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_fiFI, "privacy_fiFI");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_frBE, "privacy_frBE");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_frFR, "privacy_frFR");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_huHU, "privacy_huHU");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_itIT, "privacy_itIT");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_jaJP, "privacy_jaJP");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_koKR, "privacy_koKR");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_nbNO, "privacy_nbNO");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_nlBE, "privacy_nlBE");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_nlNL, "privacy_nlNL");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_plPL, "privacy_plPL");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_ruRU, "privacy_ruRU");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_svSE, "privacy_svSE");
      LEGOSDKLegalProvider.mapIdentifierLanguages.put(Language.LEGO_zhCN, "privacy_zhCN");
   }

   private static String getPrivacyPolicyString(Context context, String privacyPolicyLanguageIdentifier)
   {
      // getIdentifier returns 0 when no string resource of that name exists in the package, and
      // getString(0) then throws Resources.NotFoundException rather than returning null.
      int resID =
            context.getResources().getIdentifier(privacyPolicyLanguageIdentifier, "string", context.getPackageName());

      String html = context.getResources().getString(resID);

      return html;
   }
}

/*
 * Holds every user-facing text as a static field initialised in English and swaps in translations
 * when setLocale runs. setLocale resolves the locale, which a debug setting can override, and
 * flags Chinese, Korean and Japanese. It then picks the most specific localization XML that exists
 * and loads its name/text pairs into a private map, collecting every character the texts use into
 * charset. Each field or array entry is then replaced through getString, which keeps the current
 * text when a key is missing or blank. The map is emptied at the end, so getString finds
 * translations only during setLocale.
 */
package com.lanvivik.single.liner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.XmlReader;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;

public class Strings {

    /**
     * Each entry is "language-COUNTRY"; when LinerGame.needDebug is set, setLocale picks one of
     * these 14 entries by the stored "_locale" index.
     */
    public static String[] locales = {"en-EN", "ru-RU", "de-DE", "es-ES", "fr-FR", "it-IT", "pt-PT", "sv-SV", "tr-TR", "vi-VI", "zh-CN", "zh-TW", "ja-JA", "ko-KO"};

    /**
     * Null until setLocale first reaches the assignment; afterwards it holds the base set plus
     * every distinct character found in the loaded translations.
     */
    public static String charset;

    // default en lang for non resouces cases
    public static String continueText    = "Continue";
    public static String selectLevelText = "Select Level";
    public static String okText          = "OK";
    public static String doneText        = "Done";
    public static String dailyBonusText  = "Daily Bonus";
    public static String hintText        = "Hint";
    public static String levelPackText   = "Level Pack";
    public static String dailyChallengeText   = "Daily Challenge";

    /**
     * Entries are replaced in place by keys day_0 to day_6, in the array's order.
     */
    public static String[] dayNames = {"S", "M", "T", "W", "T", "F", "S"};

    /**
     * Entries are replaced in place by keys month_0 to month_11.
     */
    public static String[] monthNames = {"January", "February", "March", "April", "May", "June", "July",
                                         "August", "September", "October", "November", "December",};

    public static String playText = "Play";
    public static String tutorTitle = "Welcome to Liner!";
    public static String tutorText = "Connect dots with lines. Do not repeat any lines";

    public static String rateTitle      = "Write Review";
    public static String rateText       = "Do you like playing One Stroke Drawing?";
    public static String rateButtonText = "Rate!";
    public static String laterButtonText= "Later...";
    public static String writeReviewText= "Write Review";
    public static String playSudokuText  = "Play Sudoku";
    public static String playYahtzeeText = "Play Yahtzee";
    public static String playSolitaireText = "Play Solitaire";
    public static String contactUsText = "Contact Us";
    public static String removeAdsText = "Remove ADS";

    public static String errorInternetText = "Something went wrong... Please, try later.";
    public static String outOfHintsText    = "You have run out of hints.";
    public static String showRewardedText  = "Do you want to watch video ads to get more hints?";

    /**
     * Replaced in place by keys push_0 and push_1.
     */
    public static String[] pushMessages = {"New Daily Challenge is available!", "Don't miss your Daily Puzzle!"};
    public static String yesText = "Yes";
    public static String noText  = "No";

    /**
     * The markers "%s1" and "%s2" are plain text here; setLocale only swaps the whole string for
     * BUY_LEVEL_PACK.
     */
    public static String buyLevelPackText = "To start Level Pack %s1, please solve all the puzzles on Level Pack %s2!";
    public static String lockedText = "Locked";
    public static String playNowText = "Play now for";
    public static String cancelText = "Cancel";
    public static String settingsText = "Settings";
    public static String soundText = "Sound";
    public static String switcherText = "ON/OFF";

    /**
     * Replaced in place by keys win_word_0 to win_word_8.
     */
    public static String[] winWords = {"Amazing!", "Excellent!", "Great!", "Brilliant!", "Sensational!", "Incredible!", "Super!", "Fantasti\u0441!", "Wonderful!"};

    public static String restorePurchasesText = "Restore Purchases";
    public static String noVideoText = "No Ad available. Try again later.";
    public static String comingSoonText = "Comming soon";
    public static String lockDirectionText = "Connect the dots in the shown direction";
    public static String lockDirectionTitleText = "Information";

    public static String getEnergyText = "Get Energy";
    public static String energyText = "Energy";
    public static String noEnergyText = "No Energy";
    public static String nextText = "Next";
    public static String freeText = "Free";
    public static String pushEnergyText = "To get notified about full energy please enable notifications for \"One Stroke Drawing\" app in device settings.";
    public static String refillText = "Refill";
    public static String unlimitedText = "Unlimited energy";
    public static String repeatText = "Connect the dots few times to solve level";
    public static String energyHintText = "Energy \ufe0fis automatically refilled with time";

    public static String acceptText = "ACCEPT";
    public static String termsText = "Terms of Use";
    public static String policyText = "Privacy Policy";
    public static String welcomeText = "Welcome to our app!";
    public static String consentAcceptText = "Please accept our";
    public static String consentAndText = " and ";
    public static String consentProceedText = "to proceed.";
    public static String consentNoteText = "Note that using the app you grant us the right to process your personal data as described in Privacy Policy including providing them to";
    public static String consentPartnersText = "our partners.";
    public static String skipLevelText = "Skip Level";

    /**
     * Filled and emptied within one setLocale call; between calls it holds no entries, which is
     * why getString then returns its default.
     */
    private static HashMap<String, String> strings = new HashMap<>();

    /**
     * Entry i is replaced by push_title_i, and pushBodies entry i by push_body_i.
     */
    public static String[] pushTitles = {"You have full \u26a1\ufe0f", "You just got full\u26a1\ufe0f", "\u26a1\ufe0fDon't waste any time \u23f0"};
    public static String[] pushBodies = {"Find \ud83d\udd0d the solution you missed \ud83e\udd14", "Solve the level you give up on \ud83d\udcaa", "Collect your energy \u26a1\ufe0fnow!"};

    /**
     * Replaced in place by keys difficult_0 to difficult_4.
     */
    public static String[] difficultyNames = {"Easy", "Medium", "Hard", "Nightmare", "Extreme"};

    /**
     * setLocale never looks up the emoji arrays or the arrow patterns, so they are the same in
     * every locale.
     */
    public static String[] emojiEyes = {"\uD83D\uDC40", "\uD83E\uDDD0", "\uD83D\uDE49", "\u26a1\ufe0f"};
    public static String[] emojiFaces = {"\uD83D\uDE1C", "\uD83D\uDE09", "\uD83D\uDC35", "\uD83E\uDD2F"};
    public static String[] emojiHands = {"\u261d\ufe0f", "\uD83D\uDCA5", "\uD83C\uDFC1", "\uD83D\uDD14"};
    public static String[] emojiStars = {"\uD83D\uDE09", "\uD83C\uDF1F", "\uD83C\uDFC6", "\uD83D\uDCAA"};

    public static String arrowPattern = "\uD83D\uDD34\u27a1\uFE0F\u2b1c\uFE0F\u2b1c\uFE0F\uD83D\uDD34\u27a1\uFE0F\u2b1c\uFE0F\u2b1c\uFE0F\uD83D\uDD34";
    public static String arrowPatternAlt = "\uD83D\uDD34\u27a1\uFE0F\u2b1c\uFE0F\u2b1c\uFE0F\uD83D\uDD34\u27a1\uFE0F\u2b1c\uFE0F\u2b1c\uFE0F\uD83D\uDD34";

    public static void setLocale(String locale) {

        if(LinerGame.needDebug) {
            // The stored long is cast to int; values below 0 become 0, and the index has to stay
            // below 14 for the array lookup to succeed.
            int localeIndex = (int) Prefs.getLong("_locale");
            if(localeIndex < 0) localeIndex = 0;
            locale = locales[localeIndex];
        }

        // Records the locale actually used, including a debug override, before any file is read.
        AppInfo.locale = locale;

        // This base character set is always present whatever the XML holds; translated characters
        // are appended after it.
        StringBuilder _charset = new StringBuilder();
        _charset.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
        _charset.append("0123456789+-,.!?/\\ <>$:;");

        // "zh-TW" gives lang "zh" and country "TW"; a locale without exactly one dash, such as
        // "en", leaves both empty, so the lookup tries strings__.xml, then strings_.xml twice,
        // then strings.xml.
        String[] strs = locale.split("-");

        String lang = "";
        String country = "";

        if(strs != null && strs.length == 2) {
            lang = strs[0];
            country = strs[1];
        }

        // Only the language part counts, so "zh-CN", "zh-TW", "ja-JA" and "ko-KO" set the flag,
        // and a locale that does not split into two parts clears it.
        if(lang.equals("zh") || lang.equals("ko") || lang.equals("ja")) {
            LinerGame.cjkLocale = true;
        } else {
            LinerGame.cjkLocale = false;
        }

        // Paths are tried from most to least specific while stringsFile.exists() is false. For "zh-TW" the
        // order is strings_zh_TW.xml, strings_zh.xml, strings_TW.xml, then
        // localization/strings.xml with no further check.
        FileHandle stringsFile = Gdx.files.internal("localization/strings_" + lang + "_" + country + ".xml");

        if (!stringsFile.exists()) {
            stringsFile = Gdx.files.internal("localization/strings_" + lang + ".xml");

            if (!stringsFile.exists()) {
                stringsFile = Gdx.files.internal("localization/strings_" + country + ".xml");

                if (!stringsFile.exists()) {
                    // The base file is taken without an existence check; if it cannot be parsed,
                    // the try below catches the error and every field keeps its current text.
                    stringsFile = Gdx.files.internal("localization/strings.xml");
                }
            }
        }

        try {
            XmlReader reader = new XmlReader();
            XmlReader.Element root = reader.parse(stringsFile);

            String key;
            String value;
            // Each string child becomes one map entry keyed by its name attribute; a repeated name
            // keeps the later text.
            for (XmlReader.Element el : root.getChildrenByName("string")) {
                // getAttribute throws when the attribute is absent, ending the loop; entries read
                // before that stay in the map and still feed charset and the fields below.
                key = el.getAttribute("name");
                value = el.getText();
                strings.put(key, value);
                // Each character not yet in the builder is appended once, in first-seen order; a
                // character outside the Basic Multilingual Plane is checked as its two surrogate
                // halves. The null check skips elements with no text.
                for(int i=0; value != null && i<value.length(); i++) {
                    if(_charset.indexOf(String.valueOf(value.charAt(i))) == -1) {
                        _charset.append(String.valueOf(value.charAt(i)));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the base set and the loaded file are scanned; English defaults kept for missing
        // keys add no characters here.
        charset = _charset.toString();

        try {
            // Each value falls back to the field's current content, so after a second setLocale a
            // key missing from the new file keeps the previous locale's text, not the English one.
            continueText    = getString("CONTINUE", continueText);
            selectLevelText = getString("SELECT_LEVEL", selectLevelText);
            okText          = getString("OK", okText);
            dailyBonusText       = getString("DAILY_BONUS", dailyBonusText);
            hintText        = getString("HINT", hintText);
            levelPackText   = getString("LEVEL_PACK", levelPackText);
            dailyChallengeText  = getString("DAILY_CHALLENGE", dailyChallengeText);

            // The array lengths bound the key indexes, so extra numbered keys in the file are
            // never read.
            for(int i=0; i<dayNames.length; i++) {
                dayNames[i] = getString("day_"+i, dayNames[i]);
            }

            for(int i=0; i<monthNames.length; i++) {
                monthNames[i] = getString("month_"+i, monthNames[i]);
            }

            playText       = getString("PLAY", playText);
            tutorTitle     = getString("TUTOR_TITLE", tutorTitle);
            tutorText      = getString("TUTOR_TEXT", tutorText);
            rateTitle      = getString("RATE_TITLE", rateTitle);
            rateText       = getString("RATE_TEXT", rateText);
            rateButtonText = getString("RATE_BTN", rateButtonText);
            laterButtonText = getString("LATER_BTN", laterButtonText);
            writeReviewText = getString("WRITE_REVIEW", writeReviewText);
            playSudokuText = getString("PLAY_SUDOKU", playSudokuText);
            playYahtzeeText = getString("PLAY_YATZY", playYahtzeeText);
            playSolitaireText = getString("PLAY_SOLITAIRE", playSolitaireText);
            contactUsText = getString("BTN_CONTACT", contactUsText);
            removeAdsText = getString("BTN_REMOVE_ADS", removeAdsText);

            errorInternetText      = getString("ERROR_INTERNET", errorInternetText);
            showRewardedText  = getString("SHOW_REWARDED", showRewardedText);

            yesText           = getString("YES", yesText);
            noText            = getString("NO", noText);
            buyLevelPackText  = getString("BUY_LEVEL_PACK", buyLevelPackText);
            playNowText       = getString("BTN_PLAY_NOW", playNowText);
            // Key names do not always follow field names: cancelText reads BUY_CANCEL,
            // outOfHintsText reads ADD_HINT and lockedText reads BUY_LP_TITLE.
            cancelText        = getString("BUY_CANCEL", cancelText);
            outOfHintsText    = getString("ADD_HINT", outOfHintsText);

            lockedText        = getString("BUY_LP_TITLE", lockedText);

            for(int i=0; i<pushTitles.length; i++) {
                pushTitles[i] = getString("push_title_"+i, pushTitles[i]);
            }

            for(int i=0; i<pushBodies.length; i++) {
                pushBodies[i] = getString("push_body_"+i, pushBodies[i]);
            }

            for(int i=0; i<pushMessages.length; i++) {
                pushMessages[i] = getString("push_"+i, pushMessages[i]);
            }

            settingsText = getString("SETTINGS", settingsText);

            doneText      = getString("DONE", doneText);

            for(int i=0; i<winWords.length; i++) {
                winWords[i] = getString("win_word_"+i, winWords[i]);
            }

            restorePurchasesText = getString("RESTORE", restorePurchasesText);
            noVideoText  = getString("NO_VIDEO", noVideoText);
            comingSoonText  = getString("COMMING_SOON", comingSoonText);

            lockDirectionText  = getString("LOCK_DIRECTION_TEXT", lockDirectionText);
            lockDirectionTitleText  = getString("LOCK_DIRECTION_TITLE", lockDirectionTitleText);

            for(int i=0; i<difficultyNames.length; i++) {
                difficultyNames[i] = getString("difficult_"+i, difficultyNames[i]);
            }

            soundText = getString("SOUND", soundText);
            switcherText = getString("SWITCHER", switcherText);

            getEnergyText = getString("GET_ENERGY", getEnergyText);
            energyText    = getString("ENERGY", energyText);
            noEnergyText  = getString("NO_ENERGY", noEnergyText);
            nextText      = getString("NEXT", nextText);
            freeText        = getString("FREE", freeText);
            refillText      = getString("REFILL", refillText);
            unlimitedText      = getString("UNLIMITED", unlimitedText);
            pushEnergyText      = getString("PUSH_ENERGY", pushEnergyText);
            repeatText = getString("REPEAT_TEXT", repeatText);
            // energyHintText reads ENERGY_TEXT, while energyText reads ENERGY.
            energyHintText = getString("ENERGY_TEXT", energyHintText);

            acceptText = getString("CONSENT_BTN", acceptText);
            termsText = getString("CONSENT_TERMS", termsText);
            policyText = getString("CONSENT_POLICY", policyText);
            welcomeText = getString("CONSENT_WELCOME", welcomeText);
            consentAcceptText = getString("CONSENT_ACCEPT_TXT", consentAcceptText);
            consentAndText = getString("CONSENT_AND_WORD", consentAndText);
            consentProceedText = getString("CONSENT_PROCEED", consentProceedText);
            consentNoteText = getString("CONSENT_NOTE", consentNoteText);
            consentPartnersText = getString("CONSENT_PARTNERS", consentPartnersText);

            // skipLevelText reads the key SKIP.
            skipLevelText = getString("SKIP", skipLevelText);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After this, getString calls from elsewhere always return their default; the translations
        // remain only in the fields and arrays.
        strings.clear();

    }

    /**
     * Example: an entry named OK with empty text yields "", so "OK" stays; an absent key yields
     * null with the same result.
     */
    public static String getString(String id, String def) {
        String res = strings.get(id);
        if(res == null || res.isEmpty()) {
            return def;
        }
        return res;
    }

}

/*
 * Shows a line of text in a TextView with a given string appended in red, by building an HTML font
 * tag and parsing it with Html.fromHtml.
 */
package app.battery.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class HtmlTextHelper {
    public static void setHighlightedText(Context context, TextView view, String log, String specialStr) {
        // Both log and specialStr are put into the HTML unescaped, so any tags or entities in them
        // are parsed as markup rather than shown as literal text.
        String css = "<font color=\"#FF0000\">" + specialStr + "</font>";
        String result = log + css;
        Spanned spanned = Html.fromHtml(result);
        view.setText(spanned);
    }
}

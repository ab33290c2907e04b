/*
 * Concatenates text pieces into one SpannableStringBuilder, where each style call covers only the
 * piece added by the latest append or the starting text; create hands back the live builder.
 */
package com.altevia.lib_common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece; each setter styles the piece appended last.
 */
public class SpannableUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Index where the latest piece begins; the style range runs from here to the current end.
         */
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            start = builder.length();
            builder.append(text);
            return this;
        }

        private Builder span(Object span) {
            // Exclusive ends keep text appended later unstyled; e.g. getBuilder("Pay
            // ").append("10").setForegroundColor(c) colours indices 4 to 6.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            return span(clickSpan);
        }

        /**
         * Scales the piece's text size, e.g. 0.5f for half size.
         */
        public Builder setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public SpannableStringBuilder create() {
            // The same object each time, so appending after create changes text already handed
            // out.
            return builder;
        }
    }
}

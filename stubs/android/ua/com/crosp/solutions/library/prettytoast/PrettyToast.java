// Stand-in for ua.com.crosp.solutions.library.prettytoast.PrettyToast (not served by any registry): a Toast showing the message with the given text size, colour and background.
package ua.com.crosp.solutions.library.prettytoast;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class PrettyToast {

    public static class Builder {

        private final Context context;
        private String message;
        private int duration;
        private float textSize;
        private int textColorResource;
        private int backgroundResource;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Size in sp.
         */
        public Builder withTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * A colour resource id.
         */
        public Builder withTextColor(int textColorResource) {
            this.textColorResource = textColorResource;
            return this;
        }

        public Builder withBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        public Toast build() {
            Toast toast = Toast.makeText(context, message, duration);
            TextView view = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            view.setText(message);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setTextColor(ContextCompat.getColor(context, textColorResource));
            view.setBackgroundResource(backgroundResource);
            toast.setView(view);
            return toast;
        }
    }
}

/*
 * A centered dialog that reports a quiz result: the number of questions, how many were right, and
 * the correct answer for each miss, with an optional single button. Builder collects the count,
 * the miss map and the button text and listener. create() then inflates the layout and fills it
 * from those values, so the setters must be called before create(). The themed constructor, which
 * create() uses, is the one that centers the window.
 */
package com.seltalio.plugin.live.signin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.util.PerfectClickListener;

import java.util.Arrays;
import java.util.HashMap;

public class SignInQuestionDialog extends Dialog {

    public SignInQuestionDialog(Context context) {
        super(context);
    }

    public SignInQuestionDialog(Context context, int theme) {
        super(context, theme);
        // Centers the dialog on screen; only this constructor does so.
        Window window = this.getWindow(); // 得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        /**
         * Total number of questions, combined with the size of wrongAnswers to work out the
         * correct count.
         */
        private int sum;
        /**
         * Maps a zero-based question index to its correct answer; must be non-null before
         * create(), which reads its size and keys.
         */
        private HashMap<Integer, String> wrongAnswers;
        private DialogInterface.OnClickListener
                positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCount(int sum) {
            this.sum = sum;
            return this;
        }

        public Builder setWrongAnswers(HashMap<Integer, String> wrongAnswers) {
            this.wrongAnswers = wrongAnswers;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Resolves the string resource through the builder's context.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public SignInQuestionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SignInQuestionDialog dialog = new SignInQuestionDialog(context,
                    R.style.SignInQuestionDialog);
            View layout = inflater.inflate(R.layout.dialog_sign_in_question, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout tips = layout.findViewById(R.id.ll_right_anwser);
            TextView tv_count = layout.findViewById(R.id.tv_count);
            // The correct count is total minus misses; for example, sum 4 with one entry gives
            // 做对3道.
            tv_count.setText("共" + sum + "道  做对" + (sum - wrongAnswers.size()) + "道");
            Object[] key_arr = wrongAnswers.keySet().toArray();
            // HashMap keys come back in no set order, so sorting them lists the misses by question
            // number.
            Arrays.sort(key_arr);
            for (Object key : key_arr) {
                TextView tip = new TextView(context);
                // Keys are zero-based indexes, so adding 1 gives the number shown to the user; for
                // example, key 0 becomes 第1题.
                String head = "第" + ((int) key + 1) + "题正确答案";
                Spannable wordtoSpan = new SpannableString(head + " " + wrongAnswers.get(key));
                // The red span runs from the end of the heading to the end of the text, so the
                // space and the answer show in red while the heading keeps its default color.
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), head.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip.setText(wordtoSpan);
                tip.setTextSize(16);
                tips.addView(tip);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btn_back))
                        .setText(positiveButtonText);
                // With text but no listener, the button is shown but does nothing when tapped.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btn_back))
                            .setOnClickListener(new PerfectClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // Passes the dialog and BUTTON_POSITIVE, as a standard dialog
                                    // button would, so the caller can dismiss it.
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.btn_back).setVisibility(
                        View.GONE);
            }

            // Sets the inflated layout as the dialog's content before returning it.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

/*
 * Turns a list of multiple-choice questions into rows with up to six radio options and records the
 * letter the user picks in each row. setList sizes two parallel arrays, the picked letter and an
 * answered flag, to the list and clears the row cache. isAllChecked and getUserAnswers read those
 * arrays, so they depend on setList having been called. Rows are cached per position rather than
 * recycled, so each row's radio state survives scrolling. Options E and F are hidden when empty.
 */
package com.seltalio.plugin.live.signin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltalio.plugin.afinal.kits.StringKit;
import com.seltalio.plugin.live.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInQuestionListAdapter extends BaseAdapter {
    private List<ExaminationQuestions> list;
    private Context mContext;
    /**
     * Holds one inflated row per position so each question's RadioGroup keeps its selection;
     * convertView is not used.
     */
    private Map<Integer, View> map = new HashMap<>();
    /**
     * Picked letter per question, A to F, null until answered.
     */
    private String[] userAnswers;// 答案列表
    private Boolean[] isChecked;// 是否已答

    public SignInQuestionListAdapter(Context mContext, List<ExaminationQuestions> list) {
        this.mContext = mContext;
        this.list = list;
        // A null or empty list leaves the arrays null, so isAllChecked returns false until setList
        // is called with questions.
        if (list != null && list.size() > 0) setList(list);
    }

    public List<ExaminationQuestions> getList() {
        return list;
    }

    public void setList(List<ExaminationQuestions> list) {
        this.list = list;
        map.clear();// 新题目不沿用旧的选择
        userAnswers = new String[list.size()];
        // Boxed Booleans start as null, so the loop sets each to false; isAllChecked unboxes them
        // and needs a value in every slot.
        isChecked = new Boolean[list.size()];
        for (int i = 0; i < isChecked.length; i++) {
            isChecked[i] = false;
        }
    }

    // 判断是否答完
    public Boolean isAllChecked() {
        // Null arrays mean no questions were set, which counts as not finished.
        if (isChecked != null) {
            for (int i = 0; i < isChecked.length; i++) {
                if (!isChecked[i]) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // 获得答案
    public String[] getUserAnswers() {
        // Returns the field itself, indexed like the list, so later picks show up in the same
        // array.
        return userAnswers;

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Builds a row only the first time a position is shown; later calls reuse the same view
        // and get its holder from the tag.
        if (map.get(position) == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_in_question_list, null);
            holder.ll_rootview = view.findViewById(R.id.ll_rootview);
            holder.title = view.findViewById(R.id.title);
            holder.options = view.findViewById(R.id.options);
            holder.optiona = view.findViewById(R.id.optiona);
            holder.optionb = view.findViewById(R.id.optionb);
            holder.optionc = view.findViewById(R.id.optionc);
            holder.optiond = view.findViewById(R.id.optiond);
            holder.optione = view.findViewById(R.id.optione);
            holder.optionf = view.findViewById(R.id.optionf);

            map.put(position, view);
            view.setTag(holder);
        } else {
            view = map.get(position);
            holder = (ViewHolder) view.getTag();
        }
        final ExaminationQuestions entity = list.get(position);
        // Numbering is position plus 1, so position 0 shows as 1.
        holder.title.setText(position + 1 + "." + entity.getTitle());
        holder.optiona.setText(entity.getOptionA() );
        holder.optionb.setText(entity.getOptionB() );
        holder.optionc.setText(entity.getOptionC() );
        holder.optiond.setText(entity.getOptionD() );
        // E and F are optional, and an empty value hides the button; the visible branch resets
        // visibility because the same view is shown again.
        if (StringKit.isEmpty(entity.getOptionE())) {
            holder.optione.setVisibility(View.GONE);
        } else {
            holder.optione.setVisibility(View.VISIBLE);
            holder.optione.setText(entity.getOptionE());
        }
        if (StringKit.isEmpty(entity.getOptionF())) {
            holder.optionf.setVisibility(View.GONE);
        } else {
            holder.optionf.setVisibility(View.VISIBLE);
            holder.optionf.setText(entity.getOptionF());
        }

        // Restores a saved pick onto the row's button; an unanswered question skips this step.
        if (!TextUtils.isEmpty(userAnswers[position]))

            switch (userAnswers[position]) {
                case "A":
                    holder.optiona.setChecked(true);
                    break;
                case "B":
                    holder.optionb.setChecked(true);
                    break;
                case "C":
                    holder.optionc.setChecked(true);
                    break;
                case "D":
                    holder.optiond.setChecked(true);
                    break;
                case "E":
                    holder.optione.setChecked(true);
                    break;
                case "F":
                    holder.optionf.setChecked(true);
                    break;
            }
        // Set on every getView call, replacing the earlier listener; position is captured as
        // final, so the pick is stored for the right question.
        holder.options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change marks the question answered, and the letter comes from the id of the
                // button that is checked.
                isChecked[position] = true;
                switch (checkedId) {
                    case R.id.optiona:
                        userAnswers[position] = "A";
                        break;
                    case R.id.optionb:
                        userAnswers[position] = "B";
                        break;
                    case R.id.optionc:
                        userAnswers[position] = "C";
                        break;
                    case R.id.optiond:
                        userAnswers[position] = "D";
                        break;
                    case R.id.optione:
                        userAnswers[position] = "E";
                        break;
                    case R.id.optionf:
                        userAnswers[position] = "F";
                        break;
                }
            }
        });

        return view;
    }

    public class ViewHolder {
        LinearLayout ll_rootview;
        TextView title;//标题
        RadioGroup options;
        RadioButton optiona, optionb, optionc, optiond, optione, optionf;//选项
    }
}

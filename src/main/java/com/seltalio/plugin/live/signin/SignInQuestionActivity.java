/*
 * Runs a sign-in quiz for a course. It loads the course's questions over HTTP with Kalle and shows
 * them through SignInQuestionListAdapter. When the user submits, it checks each pick against the
 * correct answers, then either calls the sign-in endpoint or opens SignInQuestionDialog listing
 * the misses. The intent extras are read before any request, since courseId goes into both calls.
 * The bottom bar's tag is the shared gate: false lets a submit go ahead, and true blocks it after
 * a failed or empty load.
 */
package com.seltalio.plugin.live.signin;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalio.plugin.afinal.activity.BaseActivity;
import com.seltalio.plugin.afinal.alert.EToast;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.UrlConfig;
import com.seltalio.plugin.live.bean.SignInBean;
import com.seltalio.plugin.live.util.PerfectClickListener;
import com.seltalio.plugin.live.view.ToastUtil;
import com.seltalio.plugin.live.view.xlist.XListView;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignInQuestionActivity extends BaseActivity {
    private String shareUrl, courseId, title, content, pic;
    private String type;
    /**
     * Correct letters indexed like questionsList; null until the first load that returns questions
     * succeeds.
     */
    private String[] rightAnswers;
    private RelativeLayout rlBack;
    private RelativeLayout rlBottom;
    private XListView lvSignInQuestion;
    private SignInQuestionListAdapter adapter;
    //蒙层图片
    private ImageView imgMask;
    private LinearLayout ll_sign_disconnect, ll_viewDisconnect;
    private TextView tv_LoadAgain;
    private int questionCount;
    private Bitmap mask;
    private String meet = "0";
    /**
     * Maps a zero-based question index to its correct answer for each wrong pick in the current
     * submit; replaced by a new map after the dialog is shown.
     */
    private HashMap<Integer, String> wrongAnswers = new HashMap<>();
    private boolean detail = false;
    //题目列表
    private List<ExaminationQuestions> questionsList = new ArrayList<>();
    /**
     * Stays 1 in this class, so each successful load clears questionsList before adding the
     * response.
     */
    private int pageNo = 1;

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_sign_in_question;
    }

    @Override
    protected void doCreateEvent(Bundle savedInstanceState) {
        super.doCreateEvent(savedInstanceState);
        type = getIntent().getStringExtra("type");
        shareUrl = getIntent().getStringExtra("shareUrl");
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        pic = getIntent().getStringExtra("pic");
        meet = getIntent().getStringExtra("meet");
        initView();

        // The adapter shares questionsList, which is empty here, so the adapter's answer arrays
        // stay null until getQuestions calls setList.
        adapter = new SignInQuestionListAdapter(this, questionsList);
        lvSignInQuestion.setAdapter(adapter);

        // Only pull-to-refresh is used, and each refresh reloads the full question set.
        lvSignInQuestion.setPullLoadEnable(false);
        getQuestions(meet);
        setListeners();
    }

    private void setListeners() {

        rlBack.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        rlBottom.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The tag is a Boolean set in initView and by getQuestions; true means the last
                // load failed or returned no questions, so the tap does nothing.
                if (!(Boolean) rlBottom.getTag()) {
                    if (!adapter.isAllChecked()) {
                        EToast.showToast("您尚未作答完毕，请继续作答。");
                    } else {
                        String[] userAnswers = adapter.getUserAnswers();
                        // Compares by index, so userAnswers needs one slot per question; setList
                        // sizes it from the same list. For example, right answers A,C,D with picks
                        // A,B,D give wrongAnswers {1: "C"}.
                        for (int i = 0; i < rightAnswers.length; i++) {
                            if (!rightAnswers[i].equals(userAnswers[i])) {
                                wrongAnswers.put(i, rightAnswers[i]);
                            }
                        }
                        // An empty miss map means every pick matched, so the sign-in request is
                        // sent.
                        if (wrongAnswers.size() < 1) {
                            signIn(meet);
                        } else {
                            showDialog();
                            // The dialog has already been built from the old map, so a fresh map
                            // here keeps the next attempt from carrying over this round's misses.
                            wrongAnswers = new HashMap<Integer, String>();
                        }
                    }
                }
            }
        });
        lvSignInQuestion.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getQuestions(meet);
            }

            @Override
            public void onLoadMore() {

            }
        });
        tv_LoadAgain.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getQuestions(meet);
            }
        });
    }

    private void showDialog() {
        SignInQuestionDialog.Builder builder = new SignInQuestionDialog.Builder(this);
        // The count and the miss map drive the score line; for example, 5 questions and 2 misses
        // read as 3 correct.
        builder.setCount(questionCount);
        builder.setWrongAnswers(wrongAnswers);
        // The button only dismisses, leaving the user's picks in place for another try.
        builder.setPositiveButton("再次答题", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void getQuestions(String meet) {
        Kalle.get(UrlConfig.Companion.getCourseQuestion())
                .param("courseId", courseId)
                .perform(new SimpleCallback<ExaminationBean>() {
                    @Override
                    public void onResponse(SimpleResponse<ExaminationBean, String> response) {
                        // Ends the list's loading indicators first, so they stop whether or not
                        // the request succeeded.
                        stopXlistAction();
                        if (response == null || !response.isSucceed()) {
                            // A failed request greys the bottom bar and sets the tag that blocks
                            // submitting.
                            rlBottom.setBackgroundColor(Color.parseColor("#999999"));
                            rlBottom.setTag(true);
                            EToast.showToast(response.failed());
                        } else {
                            ExaminationBean mBase = response.succeed();
                            if (mBase.getData() != null && mBase.getData().size() > 0) {
                                List<ExaminationQuestions> list = mBase.getData();
                                if (pageNo == 1) {
                                    questionsList.clear();
                                }
                                questionsList.addAll(list);
                                // questionCount and rightAnswers are rebuilt from the whole list,
                                // so grading and the dialog use the same number of questions as
                                // the adapter.
                                questionCount = questionsList.size();
                                rightAnswers = new String[questionCount];
                                for (int i = 0; i < questionCount; i++) {
                                    rightAnswers[i] = questionsList.get(i).getCorrectAnswer();
                                }
                                // setList re-sizes and clears the adapter's answers and cached
                                // rows, so a refresh discards earlier picks.
                                adapter.setList(questionsList);
                                adapter.notifyDataSetChanged();
                                // Re-enables submitting after questions arrive.
                                rlBottom.setTag(false);
                            } else {
                                rlBottom.setBackgroundColor(Color.parseColor("#999999"));
                                rlBottom.setTag(true);
                            }
                        }
                    }
                });
    }

    private void signIn(String meet) {
        Kalle.get(UrlConfig.Companion.getCourseSignIn())
                .param("courseId", courseId)
                .perform(new SimpleCallback<SignInBean>() {
                    @Override
                    public void onResponse(SimpleResponse<SignInBean, String> response) {
                        // On failure the activity stays open, so the user can submit again.
                        if (response == null || !response.isSucceed()) {
                            EToast.showToast(response.failed());
                        } else {
                            SignInBean mBase = response.succeed();
                            if (mBase.getData() != null) {
                                // Exceptions from the point toast are swallowed, so finish still
                                // runs.
                                try {
                                    ToastUtil.showAddPointToast(SignInQuestionActivity.this, mBase.getData().getLayerType(), mBase.getData().getNumber() + "");
                                } catch (Exception e) {

                                }
                            }
                            // The activity closes on any successful response, with or without
                            // point data.
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_back);
        rlBottom = findViewById(R.id.rl_bottom);
        // Sets the gate before any load, so the Boolean cast in the submit handler finds a value
        // from the start.
        rlBottom.setTag(false);
        lvSignInQuestion = findViewById(R.id.list);
        ll_sign_disconnect = findViewById(R.id.ll_sign_disconnect);
        ll_viewDisconnect = findViewById(R.id.ll_viewDisconnect);
        tv_LoadAgain = findViewById(R.id.tv_LoadAgain);
    }


    /**
     * Stops both the refresh and the load-more indicators of the question list.
     */
    public void stopXlistAction() {
        if (lvSignInQuestion != null) {
            lvSignInQuestion.stopLoadMore();
            lvSignInQuestion.stopRefresh();
        }
    }

}

/*
 * Binds one answer-record row per RecordQuestionBean, where the type string given at construction
 * picks which bean fields hold the title, the timestamp and the finished state for mock, practice
 * or contest records. convert formats the date, works out whether the record is finished, stores
 * that flag on the bean, and renders a colored summary through getContent. The row's click
 * listener reads the stored flag back to open either a result screen or a screen that resumes the
 * unfinished attempt, passing the id field that fits the record type.
 */
package com.draveno.homework.exam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.bean.RecordQuestionBean;
import com.draveno.homework.exam.view.activity.ExamResultActivity;
import com.draveno.homework.exam.view.activity.ExamStartActivity;
import com.draveno.homework.exam.view.activity.GroupExamingActivity;
import com.draveno.homework.exam.view.activity.OnlieBrushQuestionActivity;
import com.draveno.homework.exam.view.activity.OnlineExamResultActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 答题记录
 */
public class RecordAdapter extends BaseRecyclerAdapter<RecordQuestionBean, BaseReclyViewHolder> {
    private Context mContext;
    private String mType;//0：模拟记录，1：练习记录，2：国赛记录
    private SimpleDateFormat mSimpleDateFormat;

    public RecordAdapter(Context context, List<RecordQuestionBean> data, String type) {
        super(data);
        mContext = context;
        mType = type;
        // Formats dates as year.month.day in the device's default time zone; one instance is
        // reused by every bind of this adapter.
        mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_layout;
    }

    @Override
    public void convert(BaseReclyViewHolder holder, RecordQuestionBean item) {
        Log.i(TAG, "convert: " + item);
        // These defaults are what the row shows when mType matches no case or a field fails to
        // parse: empty title and time, not finished, and null content.
        String title = "";
        boolean isFinish = false;
        String time = "";
        CharSequence charSequence = null;
        switch (mType) {
            case "0"://模拟记录
                title = item.getName();
                try {
                    // created_at is in epoch seconds, so it is scaled to milliseconds before
                    // formatting, e.g. "90" becomes 90000 ms; a missing or non-numeric value is
                    // caught and leaves time empty.
                    time = mSimpleDateFormat.format(Long.parseLong(item.getCreated_at()) * 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the exact status text meaning finished marks a mock record done; any other
                // status, including null, shows the unfinished label.
                if ("完成".equals(item.getStatus())) {
                    isFinish = true;
                    charSequence = getContent(true, item.getTotal_num(), item.getCorrect_num());
                } else {
                    charSequence = getContent(false, item.getTotal_num(), item.getCorrect_num());
                }
                break;
            case "1"://专项练习记录
                title = item.gettName();
                try {
                    time = mSimpleDateFormat.format(Long.parseLong(item.getAdd_time()) * 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A practice record counts as finished when its correct and wrong counts add up to
                // its total, e.g. total 10 with 7 right and 3 wrong is done, while 7 and 2 is not.
                // If any count fails to parse, isFinish keeps its false default.
                try {
                    int correctNum = Integer.parseInt(item.getCorrect_nums());
                    int errorNum = Integer.parseInt(item.getError_nums());
                    int totalNum = Integer.parseInt(item.getTotalNum());
                    if (totalNum == correctNum + errorNum) {
                        isFinish = true;
                    } else {
                        isFinish = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw strings, not the parsed ints, are what the summary displays.
                charSequence = getContent(isFinish, item.getTotalNum(), item.getCorrect_nums());
                break;
            case "2"://国赛记录
                title = item.gettName();
                try {
                    time = mSimpleDateFormat.format(Long.parseLong(item.getStarttime()) * 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A contest record is done once it has a non-empty action time; null or an empty
                // value means unfinished.
                isFinish = !TextUtils.isEmpty(item.getActiontime());
                charSequence = getContent(isFinish, item.getTotalNum(), item.getCorrect_nums());
                break;
        }
        // The flag is written onto the bean because the click listener below reads item.isFinish()
        // at tap time rather than this local variable.
        item.setFinish(isFinish);
        holder.setText(R.id.title_tv, title);
        holder.setText(R.id.time_tv, time);
        holder.setText(R.id.content_tv, charSequence);
        // Each bind replaces the listener, so a recycled row routes for the item it currently
        // shows. Finished records open a result screen and unfinished ones reopen the attempt;
        // mock records pass record_id, practice records pass id, contest records pass testsid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mType) {
                    case "0"://模拟记录
                        if (item.isFinish()) {
                            OnlineExamResultActivity.forward(mContext, item.getRecord_id(), 0, 0L, 0);
                        } else {
                            OnlieBrushQuestionActivity.forward2(mContext, item.getRecord_id(), 1, 0);
                        }
                        break;
                    case "1"://专项练习记录
                        if (item.isFinish()) {//做完显示结果
                            OnlineExamResultActivity.forward(mContext, item.getId(), 0, 0L, 1);
                        } else {//没做完不用显示结果
                            GroupExamingActivity.forward2(mContext, item.getId(), 1);
                        }
                        break;
                    case "2"://国赛记录
                        if (item.isFinish()) {
                            ExamResultActivity.forward(mContext, item.getTestsid());
                        } else {
                            ExamStartActivity.forward(mContext, item.getTestsid(), 1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns the styled summary line. When finished it joins five pieces into
     * "共{total}道，做对{correct}道", gray3 for the fixed words and the global color for the two
     * numbers, e.g. total "10" and correct "7" give a line with 10 and 7 highlighted; otherwise it
     * returns the unfinished label in yellow2. totalNum and correctNum are only read on the
     * finished branch.
     */
    public SpannableStringBuilder getContent(boolean isFinish, String totalNum, String correctNum) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (isFinish) {
            // Each piece is spanned over its own full length before appending, so every color
            // stays confined to its piece in the joined text.
            SpannableString spannableString1 = new SpannableString("共");
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray3)), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableString11 = new SpannableString(totalNum);
            spannableString11.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.global)), 0, spannableString11.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableString2 = new SpannableString("道，做对");
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray3)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableString22 = new SpannableString(correctNum);
            spannableString22.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.global)), 0, spannableString22.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableString3 = new SpannableString("道");
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray3)), 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString1).append(spannableString11).append(spannableString2).append(spannableString22).append(spannableString3);
        } else {
            SpannableString spannableString = new SpannableString("没做完");
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.yellow2)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        return spannableStringBuilder;
    }
}

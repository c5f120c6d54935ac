/*
 * Shows a multiplication question, with the two operands written as Chinese numerals, and six
 * numeric answer buttons. Tapping the right product marks the dialog answered and dismisses it;
 * tapping a wrong one replaces the question. generateQuestion fills the operands and buttons and
 * records rightAnswer and the numbers used. onClick reads the tapped button's text and passes it
 * to checkAnswer. initWindow only looks up the views and wires the clicks. Until generateQuestion
 * runs, rightAnswer is 0 and the buttons show only what the layout gives them.
 */
package app.braroto;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotix.mobile.commonlib.R;

import app.mvp.base.BaseCenterDialog;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 家长身份验证对话框
 *
 * <p>功能说明：
 * <ul>
 *     <li>通过乘法计算题验证身份</li>
 *     <li>使用中文数字显示算式题目</li>
 *     <li>提供 6 个答案选项，选中正确答案后标记验证通过并关闭对话框，选错则重新出题</li>
 * </ul>
 *
 * @see BaseCenterDialog
 */
public class ParentValidationDialog extends BaseCenterDialog implements View.OnClickListener {
    /** 左侧操作数文本视图 */
    public TextView tvLeft;
    /** 右侧操作数文本视图 */
    public TextView tvRight;

    /** 答案选项 ID 数组 */
    public int[] answerIds = {R.id.tv_answer_1, R.id.tv_answer_2, R.id.tv_answer_3,
            R.id.tv_answer_4, R.id.tv_answer_5, R.id.tv_answer_6};
    /** 答案选项文本视图 1-6 */
    public TextView answerView1, answerView2, answerView3, answerView4, answerView5, answerView6;
    /** 是否已完成验证 */
    public boolean answered;
    /** 本题已使用的数字集合（避免重复） */
    public List<Integer> useNumberList = new ArrayList<>();

    /**
     * 设置验证完成状态
     *
     * @param answered true 表示验证通过
     */
    public void setAnswered(boolean answered) {
        // Neither dismiss nor generateQuestion clears answered; this setter is the only way to
        // reset it.
        this.answered = answered;
    }

    /**
     * 构造函数，初始化数学验证对话框
     *
     * @param context 上下文，用于创建对话框
     */
    public ParentValidationDialog(@NonNull Context context) {
        super(context);
    }

    /** 正确答案 */
    public int rightAnswer;

    /**
     * 对话框布局
     *
     * @return 布局资源 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.mine_parent_validation_dialog;
    }

    @Override
    public void initWindow(Context context) {
        super.initWindow(context);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        answerView1 = (TextView) findViewById(R.id.tv_answer_1);
        answerView2 = (TextView) findViewById(R.id.tv_answer_2);
        answerView3 = (TextView) findViewById(R.id.tv_answer_3);
        answerView4 = (TextView) findViewById(R.id.tv_answer_4);
        answerView5 = (TextView) findViewById(R.id.tv_answer_5);
        answerView6 = (TextView) findViewById(R.id.tv_answer_6);
        bindClickListeners();
    }

    /**
     * All six buttons share this dialog as their listener; onClick tells them apart by view ID.
     */
    public final void bindClickListeners() {
        answerView1.setOnClickListener(this);
        answerView2.setOnClickListener(this);
        answerView3.setOnClickListener(this);
        answerView4.setOnClickListener(this);
        answerView5.setOnClickListener(this);
        answerView6.setOnClickListener(this);
    }

    /**
     * 是否已完成验证
     *
     * @return true 表示验证通过
     */
    @SuppressWarnings("unused")
    public boolean isAnswered() {
        return answered;
    }

    /**
     * 生成随机数学算式（两个 1-9 的数相乘）。
     * <p>
     * 正确答案随机放在一个选项中，其余五个选项为 1-99 之间不重复的干扰项。
     * 算式中的数字以中文数字显示。
     */
    public void generateQuestion() {
        // Clearing first means the duplicate check covers only the numbers shown in the new
        // question.
        useNumberList.clear();
        Random random = new Random();
        // Each operand is 1 to 9, which is exactly the range toChineseNumber accepts, so the
        // product lies between 1 and 81.
        int firstNumber = random.nextInt(9) + 1;
        int secondNumber = random.nextInt(9) + 1;
        tvLeft.setText(toChineseNumber(firstNumber));
        tvRight.setText(toChineseNumber(secondNumber));
        // Example: operands 7 and 8 with index 2 put 56 on tv_answer_3, and the loop then fills
        // the other five buttons.
        int index = random.nextInt(6);
        rightAnswer = firstNumber * secondNumber;
        TextView rightView = (TextView) findViewById(answerIds[index]);
        rightView.setText(String.valueOf(rightAnswer));
        useNumberList.add(rightAnswer);
        // 生成 1-99 之间的 5 个不重复错误答案
        for (int i = 0; i < 6; i++) {
            // Skipping index keeps the correct answer in place. Each other slot draws from 1 to 99
            // until it gets a value not yet shown.
            if (index != i) {
                boolean enableAdd = true;
                // At most five of the 99 values are taken when a slot draws, so each draw is
                // likely to succeed and the loop ends.
                while (enableAdd) {
                    int errorAnswer = random.nextInt(99) + 1;
                    if (!useNumberList.contains(errorAnswer)) {
                        ((TextView) findViewById(answerIds[i])).setText(String.valueOf(errorAnswer));
                        useNumberList.add(errorAnswer);
                        enableAdd = false;
                    }
                }
            }
        }
        Logger2.debug("rightAnswer == " + rightAnswer);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing empties the used-number list, but answered and rightAnswer keep their values.
        useNumberList.clear();
    }

    @Override
    public void onClick(View v) {
        // Each branch parses the tapped button's number. The text comes from generateQuestion, so
        // once a question has been shown it is always a plain integer.
        if (v.getId() == R.id.tv_answer_1) {
            int answer = Integer.parseInt(answerView1.getText()
                    .toString());
            checkAnswer(answer);
        }
        if (v.getId() == R.id.tv_answer_2) {
            int answer = Integer.parseInt(answerView2.getText()
                    .toString());
            checkAnswer(answer);
        }
        if (v.getId() == R.id.tv_answer_3) {
            int answer = Integer.parseInt(answerView3.getText()
                    .toString());
            checkAnswer(answer);
        }
        if (v.getId() == R.id.tv_answer_4) {
            int answer = Integer.parseInt(answerView4.getText()
                    .toString());
            checkAnswer(answer);
        }
        if (v.getId() == R.id.tv_answer_5) {
            int answer = Integer.parseInt(answerView5.getText()
                    .toString());
            checkAnswer(answer);
        }
        if (v.getId() == R.id.tv_answer_6) {
            int answer = Integer.parseInt(answerView6.getText()
                    .toString());
            checkAnswer(answer);
        }
    }

    /**
     * 校验所选答案，正确则标记验证通过并关闭对话框，否则重新出题
     * 
     * @param answer 所选答案
     */
    public final void checkAnswer(int answer) {
        // A wrong tap does not close the dialog; it draws a new pair of operands and refills all
        // six buttons.
        if (answer == rightAnswer) {
            answered = true;
            // This calls the dismiss override above, so the used list is cleared as well.
            this.dismiss();
        } else {
            generateQuestion();
        }
    }

    /** 将 1-9 转为中文数字 */
    public final String toChineseNumber(int num) {
        // Only 1 to 9 are mapped, and any other value throws; generateQuestion never passes one.
        String result;
        switch (num) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + num);
        }
        return result;
    }
}

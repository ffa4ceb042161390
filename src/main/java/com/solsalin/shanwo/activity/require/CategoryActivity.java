/*
 * Two-pane category picker. The left pane is a RadioGroup of styled radio buttons built from one
 * string array. The right pane is a LinearLayout of text rows built from a second array, each
 * followed by a 1 px white divider. Tapping a right-hand row returns its text to the caller under
 * RESULT_KEY with RESULT_OK and closes the screen.
 */
package com.solsalin.shanwo.activity.require;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.utils.Utils;

public class CategoryActivity extends BaseActivity {
    /**
     * Extra key under which callers read the chosen category text from the result Intent.
     */
    public static final String RESULT_KEY = "value";
    private LinearLayout linearLayout;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.require_aty_category);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        linearLayout = findViewById(R.id.ll);
        radioGroup = findViewById(R.id.rg);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("选择类目");
        testLeft();
        testRight();
    }

    /**
     * Rebuilds the left column: clears the group, adds one RadioButton per array entry, then
     * checks the third child.
     */
    private void testLeft() {
        radioGroup.removeAllViews();
        String[] left = Utils.getStringArray(R.array.requirement_category);
        // The 1 px bottomMargin leaves a gap between buttons that works as a separator. One
        // LayoutParams instance is shared by every button.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 1;
        // 12 dp converted to pixels, for example 36 px on a screen with density 3.
        int padding = Utils.dip2px(12);
        for (int i = 0; i < left.length; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.sel_white2gray_check);
            radioButton.setTextColor(Utils.getColorState(R.color.textcolor2_2_primary_check));
            radioButton.setText(left[i]);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(padding, padding, padding, padding);
            // An empty ColorDrawable replaces the radio circle, so only the background selector
            // and the text colour state show which button is checked.
            radioButton.setButtonDrawable(new ColorDrawable());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioGroup.addView(radioButton, layoutParams);
        }
        // Checks index 2, so the array needs at least three entries; with fewer, getChildAt
        // returns null and getId throws. RadioGroup gives children added without an id a generated
        // one, which is the id check receives here.
        radioGroup.check(radioGroup.getChildAt(2).getId());
    }

    /**
     * Rebuilds the right column. For each entry it adds a text row with a right arrow, then a 1 px
     * white line inset 14 dp from the left. Each row's click listener returns that row's text.
     */
    private void testRight() {
        linearLayout.removeAllViews();
        String[] right = Utils.getStringArray(R.array.requirement_category_02);
        // Height is 1 px, and all divider lines share this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = Utils.dip2px(14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = Utils.dip2px(12);
        for (int i = 0; i < right.length; i++) {
            final TextView textView = new TextView(getContext());
            textView.setBackgroundColor(Color.parseColor("#EDEEEF"));
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(right[i]);
            // The tag stores the row's index in the array.
            textView.setTag(i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Utils.getColorState(R.color.sel_textcolor_01));
            Drawable drawable = Utils.getDrawable(R.drawable.ic_small_arrow_right);
            // setCompoundDrawables draws the drawable at its current bounds, so they are set to
            // its intrinsic size; a drawable with zero-size bounds would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            linearLayout.addView(textView, textParams);
            View line = new View(getContext());
            line.setBackgroundColor(Color.WHITE);
            linearLayout.addView(line, params);
            // textView is declared final so this anonymous listener can capture it.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The caller receives the displayed text, not the row index.
                    intent.putExtra(RESULT_KEY, textView.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}

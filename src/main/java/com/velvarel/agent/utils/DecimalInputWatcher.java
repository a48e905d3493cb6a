/*
 * Keeps a decimal EditText to at most two fraction digits, turns a lone "." into "0.", stops a
 * leading zero followed by another digit, and caps the parsed value at 99999. Each fix rewrites
 * the text through setText, which runs this watcher again on the new text.
 */
package com.velvarel.agent.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 判断输入框两位小数点
 */
public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    // 设置小数点后两位
    private int decimalPlaces = 2;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 判断小数点后一位的数字的长度大于小数点的位数
        if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
            editText.setText(s);
            editText.setSelection(s.length());
        }
        // 如果第一个数字为.的话，自动补0
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero followed by anything but a point collapses back to "0", so "05" becomes
        // "0" while "0.5" stays.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text starting with a point is not parsed here; any value above 99999.999 is replaced by
        // "99999" with the cursor at the end.
        if (s != null && s.length()>0 && !s.toString().startsWith(".") ){
            double totalPrice = Double.parseDouble(s.toString());
            if (totalPrice > 99999.999){
                editText.setText("99999");
                editText.setSelection(5);
            }
        }
    }
}

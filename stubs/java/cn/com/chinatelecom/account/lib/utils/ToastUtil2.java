// Stand-in for the China Telecom account SDK (not served): a short toast.
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

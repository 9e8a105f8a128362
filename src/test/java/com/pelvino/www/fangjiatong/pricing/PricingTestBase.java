package com.pelvino.www.fangjiatong.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.picker.WheelDialog;

/** The valuation screen as a person reaches it: home tab search, a suggestion, next, then GuJiaActivity. */
abstract class PricingTestBase extends ServerTestBase {

    /** Logs in, searches text on the home tab (after picking the property type at typeIndex, if not negative), takes the first suggestion and opens the valuation. */
    static GuJiaActivity valuation(String user, int typeIndex, String text) {
        HomeActivity home = login(user, "123456");
        tap(home.findViewById(R.id.ll_home_search));
        Activity search = open(shadowOf(home).getNextStartedActivity());
        if (typeIndex >= 0) {
            tap(search.findViewById(R.id.tv_home_search_wuye_type));
            pick(typeIndex);
        }
        ((EditText) search.findViewById(R.id.et_home_search_address)).setText(text);
        RecyclerView suggestions = search.findViewById(R.id.rv_home_search);
        waitFor(() -> suggestions.getChildCount() > 0);
        tap(suggestions.getChildAt(0));
        tap(search.findViewById(R.id.iv_home_search));
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        GuJiaActivity gujia = (GuJiaActivity) open(shadowOf(search).getNextStartedActivity());
        // the detail tab (which prices) is added once the pager lays out
        waitFor(() -> gujia.findViewById(R.id.lll_gujia_jiage) != null);
        return gujia;
    }

    /** Types the building area in the bottom row and taps 估价. */
    static void quickPrice(GuJiaActivity gujia, String area) {
        ((EditText) gujia.findViewById(R.id.et_gujia_mianji)).setText(area);
        tap(gujia.findViewById(R.id.tv_gujai_next));
    }

    /** Sets the wheels of the picker that shows next (an index, or year, month, day) and taps 确定. */
    static void pick(int... values) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && wheel < values.length) {
                ((NumberPicker) v).setValue(values[wheel++]);
            }
        }
        for (View v : views) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens the screen the valuation screen's fragment started for a result. */
    static Activity openForResult(GuJiaActivity gujia) {
        waitFor(() -> shadowOf(gujia).peekNextStartedActivityForResult() != null);
        return open(shadowOf(gujia).getNextStartedActivityForResult().intent);
    }

    /** Hands the finished screen's result back to the valuation screen, as Android does. */
    static void returnResult(GuJiaActivity gujia, Activity done) {
        waitFor(done::isFinishing);
        shadowOf(gujia).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Adds an annex on XinZengFenLeiActivity: kind and name by picker index, then the area. */
    static void addAnnex(GuJiaActivity gujia, int kind, int name, String area) {
        tap(gujia.findViewById(R.id.rl_add_fenlei));
        Activity add = openForResult(gujia);
        tap(add.findViewById(R.id.tv_home_add_wuye_leixin));
        pick(kind);
        tap(add.findViewById(R.id.tv_home_add_wuye_name));
        pick(name);
        ((EditText) add.findViewById(R.id.tv_home_add_wuye_mianji)).setText(area);
        tap(add.findViewById(R.id.btn_home_add_next));
        returnResult(gujia, add);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

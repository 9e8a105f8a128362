package com.pelvino.www.fangjiatong.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;

import org.robolectric.shadows.ShadowToast;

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

    /** Opens the screen the valuation screen's fragment started for a result. */
    static Activity openForResult(GuJiaActivity gujia) {
        waitFor(() -> shadowOf(gujia).peekNextStartedActivityForResult() != null);
        return open(shadowOf(gujia).getNextStartedActivityForResult().intent);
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

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab-strip library that no
// registry serves: a small working replacement with the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title that shows the normal colour, or the selected colour while its page is selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int normalColor;
    protected int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        normalColor = getCurrentTextColor();
        selectedColor = normalColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** Left edge of the text and its drawables, in the parent's coordinates. */
    public int getContentLeft() {
        return getLeft() + (getWidth() - getContentWidth()) / 2;
    }

    /** Right edge of the text and its drawables, in the parent's coordinates. */
    public int getContentRight() {
        return getContentLeft() + getContentWidth();
    }

    private int getContentWidth() {
        int width = (int) getPaint().measureText(getText().toString());
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            width += drawables[0].getBounds().width() + getCompoundDrawablePadding();
        }
        if (drawables[2] != null) {
            width += drawables[2].getBounds().width() + getCompoundDrawablePadding();
        }
        return Math.min(width, getWidth());
    }
}

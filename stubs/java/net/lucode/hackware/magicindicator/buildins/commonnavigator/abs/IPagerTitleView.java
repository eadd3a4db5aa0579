// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab-strip library that no
// registry serves: a small working replacement with the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator. The navigator tells it when its page is selected, and how far the
 * pager has scrolled into (enter) or out of (leave) its page.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** @param leavePercent 0 while the page is fully shown, 1 once it has been scrolled away */
    void onLeave(int index, int totalCount, float leavePercent);

    /** @param enterPercent 0 while the page is away, 1 once it is fully shown */
    void onEnter(int index, int totalCount, float enterPercent);
}

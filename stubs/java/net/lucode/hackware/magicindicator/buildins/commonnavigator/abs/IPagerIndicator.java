// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab-strip library that no
// registry serves: a small working replacement with the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark that a CommonNavigator draws under its titles (it must be a View).
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title sits, in the navigator's coordinates, one entry per title. */
    void onPositionDataProvide(List<PositionData> dataList);
}

/*
 * Handles a tap on one stat row in the picker's stat view, moving the highlight there and sending
 * that stat's level for the car in savedIndex to the callback.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class StatClickListener extends ClickListener {

    int statIndex;

    final CarPickerPanel owner;

    public StatClickListener(CarPickerPanel owner, int statIndex) {
        this.owner = owner;
        this.statIndex = statIndex;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // In this view index holds a stat row, so tapping the highlighted row does nothing.
        if (statIndex == owner.index)
            return;
        owner.statMarkers[owner.index]
                .setDrawable(new TextureRegionDrawable(owner.normalRegion));
        owner.statMarkers[statIndex]
                .setDrawable(new TextureRegionDrawable(owner.selectedRegion));
        // Row order is engine, turbo, intake, nitro, weight, traction, matching buildStatTables; a
        // row outside 0 to 5 sends no text but still becomes index.
        switch (statIndex) {
            case 0:
                owner.callback.showPanelText(
                        false,
                        statIndex,
                        false,
                        owner.record.getEngineLevel(owner.savedIndex));
                break;
            case 1:
                owner.callback.showPanelText(
                        false,
                        statIndex,
                        false,
                        owner.record.getTurboLevel(owner.savedIndex));
                break;
            case 2:
                owner.callback.showPanelText(
                        false,
                        statIndex,
                        false,
                        owner.record.getIntakeLevel(owner.savedIndex));
                break;
            case 3:
                owner.callback.showPanelText(
                        false,
                        statIndex,
                        false,
                        owner.record.getNitroLevel(owner.savedIndex));
                break;
            case 4:
                owner.callback.showPanelText(
                        false,
                        statIndex,
                        false,
                        owner.record.getWeightLevel(owner.savedIndex));
                break;
            case 5:
                owner.callback.showPanelText(
                        false,
                        statIndex,
                        false,
                        owner.record.getTractionLevel(owner.savedIndex));
                break;
        }
        // Set last because the marker swap above unhighlights the old row through index.
        owner.index = statIndex;
    }
}

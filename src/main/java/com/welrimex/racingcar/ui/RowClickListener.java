/*
 * Handles a tap on one car cell: moves the highlight there, updates the action buttons, shown car
 * and text through the panel's callback, then makes that cell the panel's index. A tap on the
 * already highlighted cell does nothing.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class RowClickListener extends ClickListener {

    int rowIndex;

    final CarPickerPanel owner;

    public RowClickListener(CarPickerPanel owner, int rowIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (rowIndex == owner.index)
            return;
        owner.cellMarkers[owner.index]
                .setDrawable(new TextureRegionDrawable(owner.normalRegion));
        owner.cellMarkers[rowIndex]
                .setDrawable(new TextureRegionDrawable(owner.selectedRegion));

        // Action buttons change only when isUnlocked differs between the old and new cell: true to
        // false hides them, false to true shows them, and equal states leave them as they are.
        if (owner.isUnlocked(owner.index)
                && !owner.isUnlocked(rowIndex)) {
            owner.callback.setActionButtons(false);
        } else if (!owner.isUnlocked(owner.index)
                && owner.isUnlocked(rowIndex)) {
            owner.callback.setActionButtons(true);
        }
        owner.callback.showCar(owner.isUnlocked(rowIndex), rowIndex);
        owner.callback.showPanelText(true, rowIndex, owner.isUnlocked(rowIndex), 0);
        // Set last because the marker swap and checks above need the old index.
        owner.index = rowIndex;
    }
}

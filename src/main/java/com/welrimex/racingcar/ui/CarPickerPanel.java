/*
 * Builds a horizontally scrolling row of car cells from the owned-car record and, when toggled,
 * swaps in a six-row stat view for one car. Each cell stacks a highlight marker, a scaled car
 * image, two decals placed from the car's wheel offsets and, for indices isUnlocked reports true,
 * a lock image. RowClickListener and StatClickListener share index, the marker arrays, record and
 * callback with this panel, and the GarageScreen callback is told which car and text to show.
 * index is a car in the car view and a stat row in the stat view, while savedIndex keeps the car
 * across the switch.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.welrimex.racingcar.car.CarData;
import com.welrimex.racingcar.car.RaceRecord;
import com.welrimex.racingcar.screen.GarageScreen;

import java.util.ArrayList;

public final class CarPickerPanel extends Table {

    /**
     * Receives the showCar, showPanelText and setActionButtons calls; the click listeners reach it
     * through this field as well.
     */
    GarageScreen callback;

    /**
     * Holds one CarData per car position, cast at the same positions as the car images, so it
     * needs at least as many entries as carImageRegions.
     */
    ArrayList carInfos;

    RaceRecord record;

    /**
     * Car index taken from the record, or 0 when the record lists no car indices; index falls back
     * to it when a locked car is left highlighted.
     */
    int confirmedIndex;

    /**
     * Car remembered while the stat view is shown; buildStatTables and StatClickListener read
     * levels for this car, and leaving the stat view restores index from it.
     */
    int savedIndex;

    /**
     * Highlighted position: a car cell while expanded, a stat row from 0 to 5 otherwise.
     */
    int index;

    /**
     * Static, so it keeps the tallest unscaled car image height seen by any panel built in the
     * process; it only grows, and every cell's vertical placement uses it.
     */
    static float maxRowHeight = 0.0f;

    /**
     * True while the car grid is shown, false while the stat grid is shown.
     */
    boolean expanded;

    Array statIconRegions;

    /**
     * Indices from record.getCarIndexes; null makes isUnlocked return false for every index.
     */
    int[] unlockedIndices;

    TextureRegion selectedRegion;
    TextureRegion normalRegion;
    TextureRegion barFilledRegion;
    TextureRegion barEmptyRegion;
    TextureAtlas.AtlasRegion lockRegion;

    ScrollPane carScroll;

    Image[] statIcons;

    Image[] carImages;
    Image[] leftDecals;
    Image[] rightDecals;

    Image[] lockImages;

    /**
     * Swapped between selectedRegion and normalRegion to move the highlight; cellMarkers has one
     * per car, statMarkers one per stat row.
     */
    Image[] cellMarkers;
    Image[] statMarkers;

    Table carGrid;

    Table statGrid;
    Table[] carCells;
    Table[] statTables;

    public CarPickerPanel(
            GarageScreen callback,
            Array carImageRegions,
            Array decalRegions,
            Array statIconRegions,
            TextureAtlas.AtlasRegion selectedRegion,
            TextureAtlas.AtlasRegion normalRegion,
            TextureAtlas.AtlasRegion barFilledRegion,
            TextureAtlas.AtlasRegion barEmptyRegion,
            TextureAtlas.AtlasRegion lockRegion,
            ArrayList carInfos,
            RaceRecord record) {
        this.callback = callback;
        this.carInfos = carInfos;
        this.record = record;
        expanded = true;
        unlockedIndices = record.getCarIndexes();
        // With no car indices the picker starts at car 0 whatever getCurrentCarIndex would report.
        if (unlockedIndices != null)
            confirmedIndex = record.getCurrentCarIndex();
        else
            confirmedIndex = 0;
        index = confirmedIndex;
        this.selectedRegion = selectedRegion;
        this.normalRegion = normalRegion;
        this.barFilledRegion = barFilledRegion;
        this.barEmptyRegion = barEmptyRegion;
        this.lockRegion = lockRegion;
        // lockImages are handed out in order by unlockCounter below. getCarCount must be at least the
        // number of car indices that isUnlocked reports true, or the constructor indexes past the
        // array.
        int unlockedCount = record.getCarCount();
        lockImages = new Image[unlockedCount];
        for (int i = 0; i < unlockedCount; i++)
            lockImages[i] = new Image(lockRegion);
        statIcons = new Image[statIconRegions.size];
        carImages = new Image[carImageRegions.size];
        leftDecals = new Image[carImageRegions.size];
        rightDecals = new Image[carImageRegions.size];
        for (int i = 0; i < statIconRegions.size; i++)
            statIcons[i] = new Image((TextureRegion) statIconRegions.get(i));
        for (int i = 0; i < carImageRegions.size; i++) {
            carImages[i] = new Image((TextureRegion) carImageRegions.get(i));
            leftDecals[i] = new Image((TextureRegion) decalRegions.get(i));
            rightDecals[i] = new Image((TextureRegion) decalRegions.get(i));
            // maxRowHeight has to be final before the cell loop below, because every cell's bottom
            // padding uses it.
            if (carImages[i].getHeight() > maxRowHeight)
                maxRowHeight = carImages[i].getHeight();
        }
        carGrid = new Table();
        carCells = new Table[carImages.length];
        cellMarkers = new Image[carImages.length];
        int unlockCounter = 0;
        for (int i = 0; i < carImages.length; i++) {
            carCells[i] = new Table();
            if (i == index) { // highlight the current selection

                cellMarkers[i] = new Image(selectedRegion);
            } else {
                cellMarkers[i] = new Image(normalRegion);
            }
            carCells[i].add(cellMarkers[i]);
            float iconWidth = -this.selectedRegion.getRegionWidth();
            // Padding left by minus the marker's width pulls the car back over the marker; the car
            // is drawn at 35%, and with a marker 200 high and maxRowHeight 300 the bottom padding
            // is 100 − 52.5 = 47.5.
            carCells[i].add(carImages[i])
                    .align(Align.bottom)
                    .padLeft(iconWidth)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f)
                    .size(carImages[i].getWidth() * 0.35f,
                            carImages[i].getHeight() * 0.35f);
            float carIconwidth = -this.selectedRegion.getRegionWidth() / 2 - carImages[i].getWidth()
                    * 0.35f
                    / 2.0f;
            // Worked example with marker width 200, car width 400, back offset 60 and decal width
            // 40: carIconwidth = −100 − 70 = −170, leftDecalWidth1 = −170 + 21 + 7 = −142, and the
            // padding used is twice that, −284.
            float leftDecalWidth1 = carIconwidth
                    + (((CarData) this.carInfos.get(i)).getBackWheelOffset())
                    * 0.35f
                    + leftDecals[i].getWidth() * 0.35f / 2.0f;
            carCells[i].add(leftDecals[i])
                    .align(Align.bottom)
                    .padLeft(leftDecalWidth1 * 2.0f)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f
                            + (((CarData) this.carInfos.get(i)).getWheelOffsetY()) * 0.35f)
                    .size(leftDecals[i].getWidth() * 0.35f,
                            leftDecals[i].getHeight() * 0.35f);
            // Mirrors the left decal from the front wheel offset; with the numbers above and a
            // front offset of 60 it is 70 − 100 − 21 − 7 = −58, doubled to −116. Both decals sit
            // wheelOffsetY × 0.35 above the car's bottom padding.
            float rightDecalWidth = carImages[i].getWidth() * 0.35f / 2.0f
                    - this.selectedRegion.getRegionWidth() / 2
                    - (((CarData) this.carInfos.get(i)).getFrontWheelOffset()) * 0.35f
                    - leftDecals[i].getWidth() * 0.35f / 2.0f;
            carCells[i].add(rightDecals[i])
                    .align(Align.bottom)
                    .padLeft(rightDecalWidth * 2.0f)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f
                            + (((CarData) this.carInfos.get(i)).getWheelOffsetY()) * 0.35f)
                    .size(rightDecals[i].getWidth() * 0.35f,
                            rightDecals[i].getHeight() * 0.35f);
            // Cells for which isUnlocked is false get no overlay and consume no lock image.
            if (isUnlocked(i)) {
                carCells[i].add(lockImages[unlockCounter])
                        .align(Align.center)
                        .padLeft(-this.selectedRegion.getRegionWidth());
                unlockCounter++;
            }
            carGrid.add(carCells[i]);
            // Each listener keeps its own position so it can compare it with index on a click.
            carCells[i].addListener(new RowClickListener(this, i));
        }
        statGrid = new Table();
        // Sized for six rows and filled only by buildStatTables, so the entries stay null until
        // the first toggleView or refresh with key 3; buildStatTables also reads statIcons 0 to 5,
        // so at least six stat icon regions are needed.
        statMarkers = new Image[6];
        this.statIconRegions = statIconRegions;

        // Vertical scrolling is disabled so the grid moves only sideways inside an 800-wide pane
        // as tall as the grid.
        carScroll = new ScrollPane(carGrid);
        carScroll.setScrollingDisabled(false, true);
        this.add(carScroll)
                .size(800.0f, carGrid.getPrefHeight());

        this.pack();
        // Centers the confirmed cell in the 800-wide view, treating each cell as normalRegion
        // wide: width 200 and index 3 give 200 × 3.5 − 400 = 300, so the view spans 300 to 1100
        // and its middle, 700, is the middle of cell 3.
        carScroll.setScrollX(normalRegion.getRegionWidth()
                * (confirmedIndex + 0.5f)
                - 400.0f);
    }

    /**
     * Flips between the car grid and the stat grid for the highlighted car, hiding the action
     * buttons in the stat view and restoring them on return.
     */
    public final void toggleView() {
        if (expanded) {
            callback.setActionButtons(false);
            expanded = false;
            // The car is kept in savedIndex because index now tracks the stat row, starting at row
            // 0, which buildStatTables highlights.
            savedIndex = index;
            index = 0;
            // Row 0 is the engine row, so the engine level of the saved car goes with it.
            callback.showPanelText(
                    false,
                    index,
                    false,
                    record.getEngineLevel(savedIndex));
            buildStatTables();
            // clear drops the car scroll pane from this table, while carGrid and its cells stay
            // alive for the way back.
            this.clear();
            ScrollPane statScroll = new ScrollPane(statGrid);
            statScroll.setScrollingDisabled(false, true);
            this.add(statScroll).size(800.0f, statGrid.getPrefHeight());
            this.pack();
        } else {
            callback.setActionButtons(true);
            expanded = true;
            // Resets the stat highlight to row 0 before index changes meaning; when index is
            // already 0 the second call re-selects it.
            statMarkers[index].setDrawable(new TextureRegionDrawable(
                    normalRegion));
            statMarkers[0].setDrawable(new TextureRegionDrawable(
                    selectedRegion));
            index = savedIndex;
            callback.showPanelText(true, index, isUnlocked(index), 0);
            callback.showCar(true, index);
            this.clear();
            // A fresh ScrollPane wraps carGrid because the old one was cleared out of this table.
            carScroll = new ScrollPane(carGrid);
            carScroll.setScrollingDisabled(false, true);
            this.add(carScroll).size(800.0f, carGrid.getPrefHeight());
            this.pack();
            carScroll.setScrollX(normalRegion.getRegionWidth()
                    * (index + 0.5f)
                    - 400.0f);
        }
    }

    /**
     * In the car view this confirms the highlighted car only if isUnlocked, otherwise moves the
     * highlight back to confirmedIndex; in the stat view it returns to the car grid and confirms
     * the car saved on entry. Both paths end by scrolling to confirmedIndex.
     */
    public final void handleBack() {
        if (expanded) {

            boolean unlocked = isUnlocked(index);
            if (unlocked) {

                confirmedIndex = index;
            } else {

                cellMarkers[index]
                        .setDrawable(new TextureRegionDrawable(normalRegion));
                cellMarkers[confirmedIndex]
                        .setDrawable(new TextureRegionDrawable(selectedRegion));
                index = confirmedIndex;
            }
        } else {

            statMarkers[index].setDrawable(new TextureRegionDrawable(
                    normalRegion));
            statMarkers[0].setDrawable(new TextureRegionDrawable(
                    selectedRegion));
            // savedIndex is the car that was shown before the stat view, so it becomes both the
            // highlighted and the confirmed car.
            index = savedIndex;
            confirmedIndex = index;

            expanded = true;

            this.clear();
            carScroll = new ScrollPane(carGrid);
            carScroll.setScrollingDisabled(false, true);
            this.add(carScroll).size(800.0f, carGrid.getPrefHeight());
            this.pack();
        }
        carScroll.setScrollX(normalRegion.getRegionWidth()
                * (confirmedIndex + 0.5f)
                - 400.0f);
    }

    /**
     * Rebuilds the six stat rows for the car in savedIndex, reusing row tables once created. Each
     * call makes new markers with row 0 highlighted, so a caller that wants another row
     * highlighted must set it afterwards, as refresh does.
     */
    private void buildStatTables() {
        statGrid.clear();
        if (statTables == null)
            statTables = new Table[6];
        for (int i = 0; i < 6; i++) {
            if (statTables[i] == null)
                statTables[i] = new Table();
            else
                statTables[i].clear();

            if (i == 0) { // first one selected

                statMarkers[i] = new Image(selectedRegion);
            } else {
                statMarkers[i] = new Image(normalRegion);
            }
            statTables[i].add(statMarkers[i]);
            statTables[i]
                    .add(statIcons[i])
                    .align(Align.center)
                    .padLeft(-this.selectedRegion.getRegionWidth())
                    .size(((TextureAtlas.AtlasRegion) statIconRegions.get(i))
                            .getRotatedPackedWidth() * 0.8f,
                            ((TextureAtlas.AtlasRegion) statIconRegions.get(i))
                                    .getRotatedPackedHeight() * 0.8f);
            statGrid.add(statTables[i]);
            statTables[i].addListener(new StatClickListener(this, i));
        }

        // Each level becomes five bars, bar i filled when the level is above i: level 3 fills bars
        // 0 to 2 and leaves 3 and 4 empty, level 0 or less leaves all empty, and anything above 5
        // fills all five.
        int aStat = record.getEngineLevel(savedIndex);
        int bStat = record.getTurboLevel(savedIndex);
        int cStat = record.getIntakeLevel(savedIndex);
        int dStat = record.getNitroLevel(savedIndex);
        int eStat = record.getWeightLevel(savedIndex);
        int fStat = record.getTractionLevel(savedIndex);
        for (int i = 0; i < 5; i++) {
            if (aStat > i) {
                Image barFilled = new Image(barFilledRegion);
                // Each bar is shifted left by twice the bar width from where the previous cell
                // ends, and padBottom i × 18 + 8 lifts bars 0 to 4 to 8, 26, 44, 62 and 80.
                statTables[0]
                        .add(barFilled)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            } else {
                Image barEmpty = new Image(barEmptyRegion);
                statTables[0]
                        .add(barEmpty)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            }
            if (bStat > i) {
                Image barFilled = new Image(barFilledRegion);
                statTables[1]
                        .add(barFilled)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            } else {
                Image barEmpty = new Image(barEmptyRegion);
                statTables[1]
                        .add(barEmpty)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            }
            if (cStat > i) {
                Image barFilled = new Image(barFilledRegion);
                statTables[2]
                        .add(barFilled)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            } else {
                Image barEmpty = new Image(barEmptyRegion);
                statTables[2]
                        .add(barEmpty)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            }

            if (dStat > i) {
                Image barFilled = new Image(barFilledRegion);
                statTables[3]
                        .add(barFilled)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            } else {
                Image barEmpty = new Image(barEmptyRegion);
                statTables[3]
                        .add(barEmpty)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            }
            if (eStat > i) {
                Image barFilled = new Image(barFilledRegion);
                statTables[4]
                        .add(barFilled)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            } else {
                Image barEmpty = new Image(barEmptyRegion);
                statTables[4]
                        .add(barEmpty)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            }
            if (fStat > i) {
                Image barFilled = new Image(barFilledRegion);
                statTables[5]
                        .add(barFilled)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            } else {
                Image barEmpty = new Image(barEmptyRegion);
                statTables[5]
                        .add(barEmpty)
                        .align(Align.bottom)
                        .padLeft(-barFilledRegion.getRegionWidth() * 2)
                        .padBottom(i * 18 + 8);
            }
        }
    }

    /**
     * Moves the highlight from index back to confirmedIndex and shows that car; when the record
     * lists no car indices the action buttons are left as they are and the car is shown with
     * false. index is set last because the first line needs the old value.
     */
    public final void applySelection() {
        cellMarkers[index]
                .setDrawable(new TextureRegionDrawable(normalRegion));
        cellMarkers[confirmedIndex]
                .setDrawable(new TextureRegionDrawable(selectedRegion));
        if (unlockedIndices != null) {
            callback.setActionButtons(true);
            callback.showCar(true, confirmedIndex);
            callback.showPanelText(true, confirmedIndex, true, 0);
        } else {
            callback.showCar(false, confirmedIndex);
            callback.showPanelText(false, confirmedIndex, true, 0);
        }
        carScroll.setScrollX(normalRegion.getRegionWidth()
                * (confirmedIndex + 0.5f)
                - 400.0f);
        index = confirmedIndex;
    }

    /**
     * Re-reads the record and confirmedIndex, then by changedKey rebuilds the highlighted car cell
     * without (1) or with (2) a lock image, or rebuilds the stat view keeping the highlighted row
     * (3); any other key changes nothing on screen.
     */
    public final void refresh(RaceRecord record, int changedKey) {
        this.record = record;
        unlockedIndices = record.getCarIndexes();
        if (unlockedIndices != null)
            confirmedIndex = record.getCurrentCarIndex();
        else
            confirmedIndex = 0;
        switch (changedKey) {
        case 1: // rebuild the selected car cell
            // The cell is at index, the highlighted car, so its new marker is the selected one.
            carCells[index].clear();
            cellMarkers[index] = new Image(selectedRegion);
            carCells[index].add(cellMarkers[index]);
            float iconWidth = -this.selectedRegion.getRegionWidth();
            carCells[index].add(carImages[index])
                    .align(Align.bottom)
                    .padLeft(iconWidth)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f)
                    .size(carImages[index].getWidth(),
                            carImages[index].getHeight());
            float carIconwidth = -this.selectedRegion.getRegionWidth() / 2 - carImages[index].getWidth()
                    / 2.0f;
            float leftDecalWidth1 = carIconwidth
                    + (((CarData) this.carInfos.get(index)).getBackWheelOffset())
                    * 0.35f
                    + leftDecals[index].getWidth() / 2.0f;
            carCells[index].add(leftDecals[index])
                    .align(Align.bottom)
                    .padLeft(leftDecalWidth1 * 2.0f)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f
                            + (((CarData) this.carInfos.get(index)).getWheelOffsetY()) * 0.35f)
                    .size(leftDecals[index].getWidth(),
                            leftDecals[index].getHeight());
            float rightDecalWidth = carImages[index].getWidth() / 2.0f
                    - this.selectedRegion.getRegionWidth() / 2
                    - (((CarData) this.carInfos.get(index)).getFrontWheelOffset()) * 0.35f
                    - leftDecals[index].getWidth() / 2.0f;
            carCells[index].add(rightDecals[index])
                    .align(Align.bottom)
                    .padLeft(rightDecalWidth * 2.0f)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f
                            + (((CarData) this.carInfos.get(index)).getWheelOffsetY()) * 0.35f)
                    .size(rightDecals[index].getWidth(),
                            rightDecals[index].getHeight());

            // The panel is cleared and carGrid rewrapped in a new pane, scrolled to index with the
            // same centering formula as the constructor.
            this.clear();
            carScroll = new ScrollPane(carGrid);
            carScroll.setScrollingDisabled(false, true);
            this.add(carScroll).size(800.0f, carGrid.getPrefHeight());
            this.pack();
            carScroll.setScrollX(normalRegion.getRegionWidth()
                    * (index + 0.5f)
                    - 400.0f);
            break;
        case 2: // rebuild the selected car cell with the lock image
            carCells[index].clear();
            cellMarkers[index] = new Image(selectedRegion);
            carCells[index].add(cellMarkers[index]);
            float iconWidth_ = -this.selectedRegion.getRegionWidth();
            carCells[index].add(carImages[index])
                    .align(Align.bottom)
                    .padLeft(iconWidth_)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f)
                    .size(carImages[index].getWidth(),
                            carImages[index].getHeight());
            float carIconwidth_ = -this.selectedRegion.getRegionWidth() / 2 - carImages[index].getWidth()
                    / 2.0f;
            float leftDecalWidth1_ = carIconwidth_
                    + (((CarData) this.carInfos.get(index)).getBackWheelOffset())
                    * 0.35f
                    + leftDecals[index].getWidth() / 2.0f;
            carCells[index].add(leftDecals[index])
                    .align(Align.bottom)
                    .padLeft(leftDecalWidth1_ * 2.0f)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f
                            + (((CarData) this.carInfos.get(index)).getWheelOffsetY()) * 0.35f)
                    .size(leftDecals[index].getWidth(),
                            leftDecals[index].getHeight());
            float rightDecalWidth_ = carImages[index].getWidth() / 2.0f
                    - this.selectedRegion.getRegionWidth() / 2
                    - (((CarData) this.carInfos.get(index)).getFrontWheelOffset()) * 0.35f
                    - leftDecals[index].getWidth() / 2.0f;
            carCells[index].add(rightDecals[index])
                    .align(Align.bottom)
                    .padLeft(rightDecalWidth_ * 2.0f)
                    .padBottom(this.selectedRegion.getRegionHeight() / 2 - maxRowHeight * 0.35f / 2.0f
                            + (((CarData) this.carInfos.get(index)).getWheelOffsetY()) * 0.35f)
                    .size(rightDecals[index].getWidth(),
                            rightDecals[index].getHeight());
            // A new lock image is made here instead of taking one from lockImages.
            Image lockImage = new Image(lockRegion);
            carCells[index].add(lockImage)
                    .align(Align.center)
                    .padLeft(-this.selectedRegion.getRegionWidth());
            this.clear();
            carScroll = new ScrollPane(carGrid);
            carScroll.setScrollingDisabled(false, true);
            this.add(carScroll).size(800.0f, carGrid.getPrefHeight());
            this.pack();
            carScroll.setScrollX(normalRegion.getRegionWidth()
                    * (index + 0.5f)
                    - 400.0f);
            break;
        case 3: // stat page
            // buildStatTables highlights row 0, so the next two lines move the highlight to index;
            // when index is 0 the second line re-selects it.
            buildStatTables();
            statMarkers[0].setDrawable(new TextureRegionDrawable(normalRegion));
            statMarkers[index].setDrawable(new TextureRegionDrawable(
                    selectedRegion));

            this.clear();
            ScrollPane statScroll = new ScrollPane(statGrid);
            statScroll.setScrollingDisabled(false, true);
            this.add(statScroll).size(800.0f, statGrid.getPrefHeight());
            this.pack();
            statScroll.setScrollX(normalRegion.getRegionWidth()
                    * (index + 0.5f)
                    - 400.0f);
            // Sends the level of the highlighted row for the saved car, in the row order engine,
            // turbo, intake, nitro, weight, traction.
            switch (index) {
            case 0:
                callback.showPanelText(
                        false,
                        index,
                        false,
                        record.getEngineLevel(savedIndex));
                break;
            case 1:
                callback.showPanelText(
                        false,
                        index,
                        false,
                        record.getTurboLevel(savedIndex));
                break;
            case 2:
                callback.showPanelText(
                        false,
                        index,
                        false,
                        record.getIntakeLevel(savedIndex));
                break;
            case 3:
                callback.showPanelText(
                        false,
                        index,
                        false,
                        record.getNitroLevel(savedIndex));
                break;
            case 4:
                callback.showPanelText(
                        false,
                        index,
                        false,
                        record.getWeightLevel(savedIndex));
                break;
            case 5:
                callback.showPanelText(
                        false,
                        index,
                        false,
                        record.getTractionLevel(savedIndex));
                break;
            }
            break;
        default:
            break;
        }
    }

    public final int getConfirmedIndex() {
        return confirmedIndex;
    }

    /**
     * In the stat view this is a stat row, not a car.
     */
    public final int getIndex() {
        return index;
    }

    public final int getSavedIndex() {
        return savedIndex;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    /**
     * Linear scan of the record's car indices; a null list makes every index report false.
     */
    public final boolean isUnlocked(int i) {
        if (unlockedIndices != null) {
            for (int k = 0; k < unlockedIndices.length; k++) {
                if (unlockedIndices[k] == i)
                    return true;
            }
        }
        return false;
    }

}

/*
 * Runs the garage, where the player looks through cars and buys, sells or upgrades them. The
 * constructor builds most actors once. show empties the stage, re-adds them and displays the
 * selector's confirmed car. showCar refreshes money, name, price, stat bars and preview for one
 * car, and setActionButtons swaps the owned and unowned button sets. showPanelText sets the banner
 * text and upgrade cost, and after a shop action a Timer runs ResetTask, whose finishPending
 * rewrites that text and removes the banner. GarageClickListener drives all this through the
 * package fields carPrice, upgradeCost, pendingAction and resetTask.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.car.PlayerCar;
import com.welrimex.racingcar.car.RivalCar;
import com.welrimex.racingcar.factory.FontFactory;
import com.welrimex.racingcar.factory.ShopMessages;
import com.welrimex.racingcar.ui.CarImage;
import com.welrimex.racingcar.ui.CarPickerPanel;
import com.welrimex.racingcar.ui.MessageBanner;
import com.welrimex.racingcar.ui.BaseScreen;

public final class GarageScreen extends BaseScreen {
    /**
     * Values of pendingAction, telling finishPending whether to rewrite the panel text as after a
     * sale, as after a purchase, or not at all.
     */
    static final int PENDING_NONE = 0;
    static final int PENDING_SOLD = 1;
    static final int PENDING_BOUGHT = 2;

    public RacingGame game;
    Stage stage;
    TextureAtlas atlas;
    BitmapFont nameFont, priceFont, upgradeFont, statFont, extraFont;
    Image garageImage, topLineImage, bottomLineImage;
    Image parameterImage;
    AtlasRegion barRegion1, barRegion2;
    /**
     * Two sets of three stat bars at the same positions: show adds barImages2 after barImages1 so
     * it draws on top, and only barImages2 is rescaled by showCar.
     */
    Image[] barImages1, barImages2;
    Label nameLabel, priceLabel;
    CarImage carPreview;
    Label powerLabel, weightLabel, tractionLabel;
    AtlasRegion storeUpRegion, storeDownRegion;
    Button storeButton;
    AtlasRegion mineRegion, upgradeRegion, buyRegion, sellRegion;
    Button mineButton, sellButton, buyButton, upgradeButton, gameButton;
    CarPickerPanel carSelector;
    MessageBanner messageBanner;
    Table moneyTable;
    int carPrice;
    /**
     * Set only by the upgrade branch of showPanelText; GarageClickListener treats 0 as no upgrade
     * left.
     */
    int upgradeCost;
    /**
     * Cleared by the constructor; while true GarageClickListener ignores every click.
     */
    boolean inputLocked;
    Timer timer;
    Task resetTask;
    /**
     * Holds a PENDING_ value, set by the click listener when it schedules resetTask and reset to
     * PENDING_NONE by finishPending.
     */
    int pendingAction;

    public GarageScreen(RacingGame game) {
        this.game = game;
        stage = new Stage(800.0F, 480.0F, false);
        // The atlas must already be loaded in the game's asset manager; dispose unloads it.
        atlas = game.manager.get("mycars.pack", TextureAtlas.class);
        nameFont = FontFactory.createScaledFont(0.8f);
        priceFont = FontFactory.createScaledFont(0.8f);
        upgradeFont = FontFactory.createScaledFont(0.7f);
        statFont = FontFactory.createScaledFont(0.5f);
        extraFont = FontFactory.createScaledFont(0.7f);

        garageImage = new Image(atlas.findRegion("garage"));
        topLineImage = new Image(atlas.findRegion("line"));
        topLineImage.setY(297.0f);
        bottomLineImage = new Image(atlas.findRegion("line"));
        bottomLineImage.setY(-52.0f);
        parameterImage = new Image(atlas.findRegion("parameter"));
        parameterImage.setPosition(515.0f, 7.0f);

        barRegion1 = atlas.findRegion("bar", 1);
        barRegion2 = atlas.findRegion("bar", 2);
        barImages1 = new Image[3];
        barImages1[0] = new Image(barRegion1);
        barImages1[0].setPosition(590.0f, 7.0f);
        barImages1[1] = new Image(barRegion1);
        barImages1[1].setPosition(590.0f, 26.0f);
        barImages1[2] = new Image(barRegion1);
        barImages1[2].setPosition(590.0f, 45.0f);
        barImages2 = new Image[3];
        barImages2[0] = new Image(barRegion2);
        barImages2[0].setPosition(590.0f, 7.0f);
        barImages2[1] = new Image(barRegion2);
        barImages2[1].setPosition(590.0f, 26.0f);
        barImages2[2] = new Image(barRegion2);
        barImages2[2].setPosition(590.0f, 45.0f);

        LabelStyle style = new LabelStyle(nameFont, Color.YELLOW);
        nameLabel = new Label("name", style);
        nameLabel.setPosition(30.0f, 270.0f);
        // The price label gets its own LabelStyle because showCar recolours it through getStyle();
        // sharing the name label's style would recolour both.
        LabelStyle style2 = new LabelStyle(priceFont, Color.YELLOW);
        priceLabel = new Label("price", style2);
        priceLabel.setPosition(30.0f, 245.0f);
        carPreview = game.carFactory.createCar(0).getView();
        carPreview.setScale(0.8f);
        carPreview.setPosition(400.0F - carPreview.getWidth() / 2.0F, 90.0f);
        LabelStyle statStyle = new LabelStyle(statFont, Color.WHITE);
        powerLabel = new Label("power", statStyle);
        powerLabel.setPosition(600.0f, 43.0f);
        weightLabel = new Label("weight", statStyle);
        weightLabel.setPosition(600.0f, 24.0f);
        tractionLabel = new Label("traction", statStyle);
        tractionLabel.setPosition(600.0f, 5.0f);
        storeUpRegion = atlas.findRegion("store_up");
        storeDownRegion = atlas.findRegion("store_down");
        storeButton = new Button(new TextureRegionDrawable(storeUpRegion),
                new TextureRegionDrawable(storeDownRegion));
        storeButton.setPosition(15.0f, 200.0F - storeButton.getHeight());

        // fadeOut and a delayed fadeIn run side by side and the pair repeats forever, so the store
        // button keeps blinking.
        storeButton.addAction(Actions.forever(Actions.parallel(Actions.fadeOut(1.0f), Actions.delay(0.7f, Actions.fadeIn(0.3f)))));
        storeButton.addListener(new StoreClickListener(this));
        mineRegion = atlas.findRegion("btn_mine");
        upgradeRegion = atlas.findRegion("btn_upgra");
        buyRegion = atlas.findRegion("btn_buy");
        sellRegion = atlas.findRegion("btn_sell");
        // Sell and buy share (50,10) and mine and upgrade overlap at x 187, so setActionButtons
        // shows one of each pair; only storeButton has its own listener, the rest are found by the
        // stage listener's x bands.
        mineButton = new Button(new TextureRegionDrawable(mineRegion));
        mineButton.setPosition(187.0f, 15.0f);
        sellButton = new Button(new TextureRegionDrawable(sellRegion));
        sellButton.setPosition(50.0f, 10.0f);
        buyButton = new Button(new TextureRegionDrawable(buyRegion));
        buyButton.setPosition(50.0f, 10.0f);
        upgradeButton = new Button(new TextureRegionDrawable(upgradeRegion));
        upgradeButton.setPosition(187.0f, 10.0f);
        Drawable drawable = new TextureRegionDrawable(atlas.findRegion("btn_game"));
        gameButton = new Button(drawable);
        gameButton.setPosition(400.0f, 15.0f);

        carSelector = game.carFactory.createCarWidget(this, atlas.findRegions("upgrade_"), atlas.findRegion("done"),
                atlas.findRegion("empty"), atlas.findRegion("chosed"), atlas.findRegion("unchosed"),
                atlas.findRegion("owned"), game.user);
        carSelector.setPosition(0.0f, 310.0F);

        messageBanner = new MessageBanner(atlas.findRegion("upgrade_frame"), upgradeFont);
        // Centred horizontally: a 400-wide banner gets x = (800 - 400) / 2 = 200.
        messageBanner.setPosition((800.0F - messageBanner.getWidth()) / 2.0f, 70.0f);

        // Initial banner text: car 0 as unowned when the user has no car list, else the current
        // car as owned.
        boolean hasSelection = game.user.getCarIndexes() != null;
        if (!hasSelection) {
            showPanelText(true, 0, false, 0);
        } else {
            int currentCar = game.user.getCurrentCarIndex();
            showPanelText(true, currentCar, true, 0);
        }
        inputLocked = false;
        timer = new Timer();
        resetTask = new ResetTask(this);
        pendingAction = PENDING_NONE;
        stage.addListener(new GarageClickListener(this));
    }

    @Override
    public final void dispose() {
        stage.dispose();
        // Unloads the atlas taken from the asset manager in the constructor, then frees the five
        // fonts FontFactory created.
        game.manager.unload("mycars.pack");
        nameFont.dispose();
        priceFont.dispose();
        upgradeFont.dispose();
        statFont.dispose();
        extraFont.dispose();
    }

    @Override
    public final void render(float delta) {
        // The clear colour set on the next line takes effect from
        // the following frame's clear.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1, 1, 1, 0);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public final void show() {
        // The stage outlives each visit, so its actors are emptied and refilled every time the
        // screen is shown; the stage-wide click listener stays.
        stage.getRoot().clearChildren();
        stage.addActor(garageImage);
        stage.addActor(topLineImage);
        stage.addActor(bottomLineImage);
        // showCar, called below, replaces this table with one placed at x 30.
        moneyTable = game.coinDisplay.createScoreTable(Integer.toString(game.user.getMoney()));
        moneyTable.setPosition(0.0f, 425.0f);
        stage.addActor(moneyTable);
        stage.addActor(parameterImage);
        stage.addActor(barImages1[0]);
        stage.addActor(barImages1[1]);
        stage.addActor(barImages1[2]);
        stage.addActor(barImages2[0]);
        stage.addActor(barImages2[1]);
        stage.addActor(barImages2[2]);
        stage.addActor(powerLabel);
        stage.addActor(weightLabel);
        stage.addActor(tractionLabel);
        stage.addActor(carPreview);
        stage.addActor(nameLabel);
        stage.addActor(priceLabel);
        stage.addActor(storeButton);
        stage.addActor(carSelector);
        stage.addActor(gameButton);
        stage.addActor(upgradeButton);
        stage.addActor(sellButton);

        // The selector's confirmed index picks the car; with no car list it is shown as unowned
        // with the mine and buy buttons.
        int carIndex = carSelector.getConfirmedIndex();
        if (game.user.getCarIndexes() == null) {
            showPanelText(true, carIndex, false, 0);
            setActionButtons(false);
            showCar(false, carIndex);
        } else {
            showPanelText(true, carIndex, true, 0);
            setActionButtons(false);
            setActionButtons(true);
            showCar(true, carIndex);
        }

        // The screen comes before the stage so keyDown sees BACK first; keyDown returns false, so
        // the key still reaches the stage.
        InputMultiplexer mux = new InputMultiplexer();
        mux.addProcessor(this);
        mux.addProcessor(stage);
        Gdx.input.setInputProcessor(mux);
        // Keeps the system from handling the Android back key itself, so keyDown receives it.
        Gdx.input.setCatchBackKey(true);
    }

    public final void showCar(boolean owned, int index) {
        // A waiting reset is run first, so its panel text and banner removal happen before another
        // car is shown.
        if (resetTask.isScheduled()) {
            resetTask.cancel();
            finishPending();
        }
        // The money table is rebuilt from current money, so a sale or purchase just made shows at
        // once.
        moneyTable.remove();
        moneyTable = game.coinDisplay.createScoreTable(Integer.toString(game.user.getMoney()));
        moneyTable.setPosition(30.0F, 425.0F);
        stage.addActor(moneyTable);
        carPreview.remove();

        if (owned) {
            // Owned cars come from evaluateCarAt with the user record; others from createCar by
            // index alone.
            PlayerCar car = game.carFactory.evaluateCarAt(game.user, index);
            nameLabel.setText(car.getName());
            // carPrice holds getPrice(): it is both the price shown and the amount a sale
            // credits or a purchase charges.
            carPrice = car.getPrice();
            priceLabel.setText("$" + carPrice);
            priceLabel.getStyle().fontColor = Color.YELLOW;
            // Scale the stat bars to the car's values
            barImages2[2].setScaleX(car.getPower() * 1.0f / 819.0f);
            barImages2[1].setScaleX(car.getWeight() * 1.0f / 7674.0f);
            barImages2[0].setScaleX(car.getTraction() * 1.0f / 7000.0f);
            powerLabel.setText(Integer.toString(car.getPower()));
            weightLabel.setText(Integer.toString(car.getWeight()));
            tractionLabel.setText(Integer.toString(car.getTraction()));
            carPreview = car.getView();
        } else {
            RivalCar car = game.carFactory.createCar(index);
            nameLabel.setText(car.getName());
            carPrice = car.getPrice();
            priceLabel.setText("$" + carPrice);
            // An unowned car's price turns red when it exceeds current money, e.g. 1200 against
            // 1000, and yellow at or below it.
            if (carPrice > game.user.getMoney()) {
                priceLabel.getStyle().fontColor = Color.RED;
            } else {
                priceLabel.getStyle().fontColor = Color.YELLOW;
            }
            barImages2[2].setScaleX(car.getPower() * 1.0f / 819.0f);
            barImages2[1].setScaleX(car.getWeight() * 1.0f / 7674.0f);
            barImages2[0].setScaleX(car.getTraction() * 1.0f / 7000.0f);
            powerLabel.setText(Integer.toString(car.getPower()));
            weightLabel.setText(Integer.toString(car.getWeight()));
            tractionLabel.setText(Integer.toString(car.getTraction()));
            carPreview = car.getView();
        }

        // Each new preview is sized and placed here but only put on stage while the selector is
        // expanded; the middle-band toggle adds it back otherwise.
        if (carSelector.isExpanded()) {
            carPreview.setScale(0.8f);
            carPreview.setPosition(400.0F - carPreview.getWidth() / 2.0F, 90.0f);
            stage.addActor(carPreview);
        }
    }

    public final void setActionButtons(boolean inGarage) {
        // true shows upgrade, sell and game for an owned car; false shows mine and buy.
        if (inGarage) {
            mineButton.remove();
            buyButton.remove();
            stage.addActor(upgradeButton);
            stage.addActor(sellButton);
            stage.addActor(gameButton);
        } else {
            gameButton.remove();
            upgradeButton.remove();
            sellButton.remove();
            stage.addActor(mineButton);
            stage.addActor(buyButton);
        }
    }

    public final void finishPending() {
        // Rewrites the banner text for the car now at the selector index, as unowned after a sale
        // or owned after a purchase, while PENDING_NONE only removes the banner. It runs from
        // resetTask 2 seconds after an action, or early when a later action or showCar cancels the
        // task.
        switch (pendingAction) {
            case PENDING_SOLD:
                showPanelText(true, carSelector.getIndex(), false, 0);
                break;
            case PENDING_BOUGHT:
                showPanelText(true, carSelector.getIndex(), true, 0);
                break;
        }
        messageBanner.remove();
        pendingAction = PENDING_NONE;
    }

    public final void showPanelText(boolean nonUpgrade, int carIndex, boolean owned, int level) {
        String message = null;
        // nonUpgrade with owned gives the sell text at the evaluated car's price; nonUpgrade alone
        // gives the no-money text when the price exceeds money, else the buy text with the car's
        // stats; otherwise the upgrade text.
        if (nonUpgrade && owned) {
            PlayerCar car = game.carFactory.evaluateCarAt(game.user, carIndex);
            int sellPrice = car.getPrice();
            message = ShopMessages.sellSuccessMessage(sellPrice);
        } else if (nonUpgrade) {
            RivalCar car = game.carFactory.createCar(carIndex);
            int buyPrice = car.getPrice();
            if (buyPrice > game.user.getMoney()) {
                message = ShopMessages.noMoneyMessage;
            } else {
                message = ShopMessages.buySuccessMessage(buyPrice, car.getPower(), car.getWeight(), car.getTraction(), car.getNitro());
            }
        } else {
            message = ShopMessages.upgradeMessage(carIndex, level, carSelector.getSavedIndex());
            // Only this branch updates upgradeCost, which the next upgrade click reads.
            upgradeCost = ShopMessages.upgradeCost;
        }
        messageBanner.setMessage(message);
    }

    @Override
    public final boolean keyDown(int keycode) {
        // BACK repeats the right band's exit by committing the selector, selecting the confirmed
        // car and clearing the banner, but always goes to the main menu.
        if (keycode == Input.Keys.BACK) {
            carSelector.handleBack();
            game.user.select(carSelector.getConfirmedIndex());
            if (resetTask.isScheduled()) {
                resetTask.cancel();
                messageBanner.remove();
            }
            if (!carSelector.isExpanded()) {
                messageBanner.remove();
            }
            game.setScreen(game.mainMenuScreen);
        }
        // Returning false lets the multiplexer pass every key on to the stage.
        return false;
    }
}

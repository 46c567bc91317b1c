/*
 * Handles every click on the garage stage by where it lands rather than by which button was hit.
 * It splits the bottom bar into three x bands and picks an action from the buttons GarageScreen
 * currently has on stage. Sell and buy change the user's money and car list, redraw through
 * showCar and setActionButtons, show the message banner and schedule the screen's reset task to
 * clear it after 2 seconds. All of this goes through GarageScreen's package fields, which both
 * classes read and write.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.welrimex.racingcar.factory.ShopMessages;

final class GarageClickListener extends ClickListener {
    final GarageScreen screen;

    GarageClickListener(GarageScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Only clicks on the bottom button bar are handled
        if (y > 70F || x < 50F || x > 515F || screen.inputLocked) {
            return;
        }
        // Left band, x 50 to 155: sell while the owned-car buttons show, otherwise buy while the
        // selector is expanded, otherwise upgrade.
        if (x < 155F) {
            if (screen.sellButton.hasParent()) {
                EasyTracker.getTracker().sendEvent("cars", "click", "button_sellCar_107", 1L);
                // A reset still waiting from an earlier action is run now, so its panel text is
                // written before this sale replaces it.
                if (screen.resetTask.isScheduled()) {
                    screen.resetTask.cancel();
                    screen.finishPending();
                }
                // carPrice was set by the last showCar, so the sale credits the price that was on
                // screen, and the money is added before the car at the selector index is removed.
                screen.game.user.setMoney(screen.game.user.getMoney() + screen.carPrice);
                screen.game.user.remove(screen.carSelector.getIndex());
                screen.setActionButtons(false);
                screen.showCar(false, screen.carSelector.getIndex());
                screen.stage.addActor(screen.messageBanner);
                screen.pendingAction = GarageScreen.PENDING_SOLD;
                // Scheduling has to follow showCar, which cancels and runs any scheduled reset;
                // scheduled earlier, the task would be cancelled there and the banner would stay
                // up.
                screen.timer.scheduleTask(screen.resetTask, 2F);
                screen.carSelector.refresh(screen.game.user, 1);
            } else if (screen.carSelector.isExpanded()) {
                EasyTracker.getTracker().sendEvent("cars", "click", "button_buyCar_107", 1L);
                int i = screen.game.user.getMoney();
                if (screen.resetTask.isScheduled()) {
                    screen.resetTask.cancel();
                    screen.finishPending();
                }
                // With too little money, e.g. 500 against a carPrice of 800, nothing is charged
                // and the banner shows whatever text it holds for 2 seconds; pendingAction stays
                // NONE, so the reset only removes it.
                if (i < screen.carPrice) {
                    screen.stage.addActor(screen.messageBanner);
                    screen.timer.scheduleTask(screen.resetTask, 2F);
                } else {
                    screen.game.user.setMoney(screen.game.user.getMoney() - screen.carPrice);
                    screen.game.user.insert(screen.carSelector.getIndex());
                    screen.setActionButtons(true);
                    screen.showCar(true, screen.carSelector.getIndex());
                    screen.stage.addActor(screen.messageBanner);
                    screen.pendingAction = GarageScreen.PENDING_BOUGHT;
                    screen.timer.scheduleTask(screen.resetTask, 2F);
                    screen.carSelector.refresh(screen.game.user, 2);
                }
            } else {
                EasyTracker.getTracker().sendEvent("cars", "click", "button_upgrade_107", 1L);
                int i = screen.game.user.getMoney();
                // upgradeCost comes from showPanelText's upgrade branch, where 0 means no level is
                // left; e.g. a cost of 300 with money 200 gives the no-money text, while with
                // money 1000 the charge leaves 700.
                if (screen.upgradeCost != 0 && i < screen.upgradeCost) {
                    // A refused upgrade only changes the banner text; it neither adds the banner
                    // nor schedules a reset.
                    screen.messageBanner.setMessage(ShopMessages.noMoneyMessage);
                } else if (screen.upgradeCost == 0) {
                    screen.messageBanner.setMessage(ShopMessages.maxLevelMessage);
                } else {
                    screen.game.user.setMoney(screen.game.user.getMoney() - screen.upgradeCost);
                    // Selector indexes 0–5 each map to their own upgrade slot in the user record.
                    switch (screen.carSelector.getIndex()) {
                        case 0:
                            screen.game.user.upgradeEngine(screen.carSelector.getSavedIndex());
                            break;

                        case 1:
                            screen.game.user.upgradeTurbo(screen.carSelector.getSavedIndex());
                            break;

                        case 2:
                            screen.game.user.upgradeIntake(screen.carSelector.getSavedIndex());
                            break;

                        case 3:
                            screen.game.user.upgradeNitro(screen.carSelector.getSavedIndex());
                            break;

                        case 4:
                            screen.game.user.upgradeWeight(screen.carSelector.getSavedIndex());
                            break;

                        case 5:
                            screen.game.user.upgradeTraction(screen.carSelector.getSavedIndex());
                            break;

                        default:
                            break;
                    }
                    // The upgraded car is redrawn from getSavedIndex, not from the selector index
                    // that chose the slot.
                    screen.showCar(true, screen.carSelector.getSavedIndex());
                    screen.carSelector.refresh(screen.game.user, 3);
                }
            }
        } else if (x < 365F) {
            if (screen.upgradeButton.hasParent()) {
                if (screen.resetTask.isScheduled()) {
                    screen.resetTask.cancel();
                    screen.finishPending();
                }
                screen.carSelector.toggleView();
                screen.nameLabel.remove();
                screen.priceLabel.remove();
                screen.carPreview.remove();
                screen.stage.addActor(screen.messageBanner);
            } else if (screen.carSelector.isExpanded()) {
                screen.carSelector.applySelection();
            } else {
                screen.carSelector.toggleView();
                screen.stage.addActor(screen.nameLabel);
                screen.stage.addActor(screen.priceLabel);
                screen.stage.addActor(screen.carPreview);
                screen.messageBanner.remove();
            }
        } else if (screen.gameButton.hasParent()) {
            screen.carSelector.handleBack();
            screen.game.user.select(screen.carSelector.getConfirmedIndex());
            // The waiting reset is cancelled and the banner removed directly, not through
            // finishPending, so no panel text is rewritten.
            if (screen.resetTask.isScheduled()) {
                screen.resetTask.cancel();
                screen.messageBanner.remove();
            }
            if (!screen.carSelector.isExpanded()) {
                screen.messageBanner.remove();
            }
            if (screen.game.user.getCarIndexes() == null) {
                screen.game.setScreen(screen.game.mainMenuScreen);
            } else {
                screen.game.setScreen(screen.game.levelSelectScreen);
            }
        }
        // Vibration runs for every click that passes the bounds check, even one in a band whose
        // action did nothing.
        screen.game.vibrate();
    }
}

package com.welrimex.racingcar.ui;

import com.badlogic.gdx.utils.Timer;
import com.welrimex.racingcar.screen.GameScreen;

/** Sets boosts, starts opponent car and resets countdown flag */
final class CountdownEndTask extends Timer.Task {
    final RaceActor owner;
    private final GameScreen game;

    CountdownEndTask(RaceActor owner, GameScreen game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public final void run() {
        // Green at launch gives mode 2 with the perfect word, blue gives mode 1 with the good
        // word, anything else mode 0.
        if (owner.speedLevel == 0) {
            owner.playerCar.changeMode(2);
            owner.playerCar.getView().showVerticalEffect(true);
        } else if (owner.speedLevel == 1){
            owner.playerCar.changeMode(1);
            owner.playerCar.getView().showVerticalEffect(false);
        } else {
            owner.playerCar.changeMode(0);
        }
        owner.speedLevel = -1;
        owner.opponentCar.startRace();

        owner.countdownActive = false;
        owner.started = true;
        this.game.hidePowerButton();
        this.game.game.setCountdownSound(-1, false);
        this.game.game.setEngineSound(1);

        // Same flash sequence that setPaused starts on resume.
        if (owner.playerCar.isWheelSpinning()) {
            this.owner.timer.scheduleTask(this.owner.flashTask, 0.2f, 0.2f, 19);
        }
    }
}

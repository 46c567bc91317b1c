/*
 * Runs one drag race step per draw call and renders it. Each frame draws the car, the rotated
 * gauge, the shift sign, speed and gear, then picks the sign level from the gauge. It advances
 * both cars by timeStep and records statistics and finish times. When the cars are close it can
 * shrink the step, and it moves the car views and reports progress. startCountdown schedules
 * CountdownEndTask, which sets started and the launch mode. shiftUp grades shifts by the sign
 * showing, and once the player has stopped past the goal, draw calls game.finishRace. setPaused
 * and reset cancel the shared timer tasks.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.welrimex.racingcar.car.PlayerCar;
import com.welrimex.racingcar.car.RivalCar;
import com.welrimex.racingcar.screen.GameScreen;

public final class RaceActor extends Actor {

    /**
     * Simulated seconds per frame, independent of real frame time. The near-pass logic in draw
     * shrinks it and detects the default by comparing against 1/40f. Because it is static, every
     * instance shares it.
     */
    public static float timeStep = 1/40f;

    /** Game running state */
    static boolean paused;
    /**
     * These flags are static, so every RaceActor shares them, and each constructor sets them back
     * to false.
     */
    static boolean finished;

    GameScreen game;
    /**
     * Values returned by the cars' advance(). In the in-progress branch they are clamped to
     * goalDistance after use, so progress fractions stay at or below 1.
     */
    double playerDistance, opponentDistance;
    final PlayerCar playerCar;
    final RivalCar opponentCar;

    BitmapFont font;

    /** Race state flags */
    boolean countdownActive, overlayVisible, started, shifted, carPassedGoal;

    /** Race time */
    float elapsedTime;

    /** Index into signRegions, -1 when no sign is shown */
    int speedLevel;

    /** Race statistics */
    float[] finishTimes;
    double maxSpeed;
    float time60, time100, timeQuarter;
    /**
     * phase goes to 1 if the player is behind the opponent at some point before the goal. It goes
     * to 2 if the player then finishes while the opponent has not, and finishRace receives it.
     */
    int shiftCount, perfectShiftCount, goodShiftCount, phase;

    /** Timer tasks */
    Timer timer;
    /**
     * Both tasks run on this actor's own timer and are built with this actor as their owner.
     */
    Timer.Task countdownEndTask, flashTask;

    /** Textures */
    TextureRegion background, roadRegion, flashRegion;

    /**
     * Order matters: index 0 is green, 1 is blue and 2 is red, matching the speedLevel values used
     * in draw and shiftUp.
     */
    TextureRegion[] signRegions;

    /**
     * Indexed by gear minus one, so it needs an entry for every gear the car can reach, up to 6.
     */
    Array carRegions;

    /** Distance of the finish line */
    double goalDistance;

    /**
     * Race length 1 gives a goal of 1000 * displayScale and 2 gives 2000 * displayScale. Any other
     * value leaves goalDistance at 0. All statistics start at 0, which the stat checks in draw
     * treat as not yet recorded.
     */
    public RaceActor(TextureAtlas.AtlasRegion background, Array carRegions, TextureAtlas.AtlasRegion roadRegion, TextureAtlas.AtlasRegion greenLight, TextureAtlas.AtlasRegion blueLight, TextureAtlas.AtlasRegion redLight, TextureAtlas.AtlasRegion flashRegion, final BitmapFont font, GameScreen game) {
        this.game = game;
        paused = false;
        finished = false;
        playerCar = game.playerCar;
        opponentCar = game.opponentCar;
        this.font = font;

        switch (game.game.carState.getRaceLength()) {
        case 1:
            goalDistance = 1000.0 * PlayerCar.displayScale;
            break;
        case 2:
            goalDistance = 2000.0 * PlayerCar.displayScale;
            break;
        }

        countdownActive = overlayVisible = started = shifted = carPassedGoal = false;
        elapsedTime = 0;
        speedLevel = -1;
        finishTimes = new float[] {0f, 0f};
        maxSpeed = time60 = time100 = timeQuarter = 0;
        shiftCount = perfectShiftCount = goodShiftCount = 0;
        phase = 0;

        this.background = background;
        this.carRegions = carRegions;
        this.roadRegion = roadRegion;
        signRegions = new TextureRegion[] {greenLight, blueLight, redLight};
        this.flashRegion = flashRegion;

        timer = new Timer();
        countdownEndTask = new CountdownEndTask(this, game);
        flashTask = new FlashTask(this);
    }

    @Override
    public final void draw (SpriteBatch batch, float parentAlpha) {
        batch.draw(background, 0, 0, background.getRegionWidth(), background.getRegionHeight());
        // The car image follows the current gear and is centred on an 800 px width, then moved 3
        // px left. A 200 px wide region lands at x = 297.
        batch.draw((TextureRegion) carRegions.get(this.playerCar.getGear() - 1), (800 - ((TextureAtlas.AtlasRegion) carRegions.get(this.playerCar.getGear() - 1)).getRegionWidth())/2 - 3, 14f, ((TextureAtlas.AtlasRegion) carRegions.get(this.playerCar.getGear() - 1)).getRegionWidth(), ((TextureAtlas.AtlasRegion) carRegions.get(this.playerCar.getGear() - 1)).getRegionHeight());
        // The region's origin is its point (width - 12, height / 2), which lands at screen x 401
        // for any width. It turns by minus the gauge value in degrees, so a larger gauge turns it
        // clockwise.
        batch.draw(roadRegion, 400 - roadRegion.getRegionWidth() + 13, 10f, roadRegion.getRegionWidth() - 12, roadRegion.getRegionHeight()/2, roadRegion.getRegionWidth(), roadRegion.getRegionHeight(), 1, 1, -(float) playerCar.getGaugeValue());
        if (speedLevel >= 0)
            batch.draw(signRegions[speedLevel], 400 - 58, 17 - signRegions[speedLevel].getRegionHeight()/2, signRegions[speedLevel].getRegionWidth(), signRegions[speedLevel].getRegionHeight());
        // Converts to km/h: a getSpeed() of 25 * speedDisplayScale shows as 90. The text is cut
        // at the decimal point, so 89.97 shows 89.
        String speed = Double.toString(playerCar.getSpeed() * 3.6/PlayerCar.displayScale);
        font.draw(batch, speed.substring(0, speed.indexOf(".")), 210, 90);
        // The gear number is drawn at x 562, level with the speed text.
        font.draw(batch, Integer.toString(this.playerCar.getGear()), 562, 90);
        /* Draw flash image */
        if (overlayVisible) {
            // The flash shows for exactly one frame and is cleared here. FlashTask turns it on
            // again every 0.2 s, for 20 runs over about 4 s when scheduled with 19 repeats.
            batch.draw(flashRegion, 420, 9, flashRegion.getRegionWidth(), flashRegion.getRegionHeight());
            overlayVisible = false;
        }

        if (countdownActive) {
            // During the countdown the gauge is split into thirds. The top third shows
            // signRegions[2] and the middle third [0]. The lower third shows [1]. Whatever level
            // holds when CountdownEndTask runs picks the launch mode.
            if (playerCar.getGaugeValue() > PlayerCar.gaugeMax * 2.0/3.0)
                speedLevel = 2;
            else if (playerCar.getGaugeValue() > PlayerCar.gaugeMax/3.0)
                speedLevel = 0;
            else if (playerCar.getGaugeValue() > 0)
                speedLevel = 1;
            else
                speedLevel = -1;
        } else if (started) {
            // No sign in gear 6, which matches shiftUp refusing to shift past it.
            if (playerCar.getGear() != 6) {
                // After the start, the fixed gaugeHigh, gaugeMid and gaugeLow thresholds replace
                // the countdown thirds. shiftUp grades a shift by whichever sign is set here.
                if (playerCar.getGaugeValue() > PlayerCar.gaugeHigh)
                    speedLevel = 2;
                else if (playerCar.getGaugeValue() > PlayerCar.gaugeMid)
                    speedLevel = 0;
                else if (playerCar.getGaugeValue() > PlayerCar.gaugeLow)
                    speedLevel = 1;
                else
                    speedLevel = -1;
            } else
                speedLevel = -1;

            // Each unpaused frame moves both cars by exactly one timeStep. The road scrolls by
            // speed * timeStep. A paused frame freezes the road but still draws.
            if (!paused) {
                playerDistance = playerCar.advance();
                opponentDistance = opponentCar.advance();
                game.setRoadSpeed((float) playerCar.getSpeed() * timeStep);
                elapsedTime += timeStep;
            } else
                game.setRoadSpeed(0f);
        } else if (carPassedGoal && !paused) {
            // Once the player has fully passed the goal, started is false. This branch keeps both
            // cars moving so they can brake to a halt, and the clock keeps running.
            playerDistance = playerCar.advance();
            opponentDistance = opponentCar.advance();
            game.setRoadSpeed((float) playerCar.getSpeed() * timeStep);
            elapsedTime += timeStep;
        } else if (carPassedGoal) {
            game.setRoadSpeed(0f);
        }

        // Speed here is in km/h, the same conversion as the display. It is checked every frame,
        // paused or not.
        if (playerCar.getSpeed() * 3.6/PlayerCar.displayScale > this.maxSpeed)
            this.maxSpeed = playerCar.getSpeed() * 3.6/PlayerCar.displayScale;
        if (playerDistance < goalDistance && playerDistance < opponentDistance && this.phase == 0)
            this.phase = 1;
        // Each time is written once, on the first frame its threshold is reached. The quarter mark
        // is 250 * displayScale for either race length.
        if (playerCar.getSpeed() * 3.6/PlayerCar.displayScale >= 60 && this.time60 == 0f)
            this.time60 = elapsedTime;
        if (playerCar.getSpeed() * 3.6/PlayerCar.displayScale >= 100 && this.time100 == 0f)
            this.time100 = elapsedTime;
        if (playerDistance >= 1000.0 * PlayerCar.displayScale/4.0 && this.timeQuarter == 0f)
            this.timeQuarter = elapsedTime;

        // The player's finish is recorded once: the time is stored, setEngineSound(-1) is called
        // and sound 1 is played.
        if (playerDistance >= goalDistance && finishTimes[0] == 0f) {
            finishTimes[0] = elapsedTime;
            if (finishTimes[1] == 0f && phase == 1)
                phase = 2;
            this.game.game.setEngineSound(-1);
            this.game.game.playSound(1);
        }
        if (opponentDistance >= goalDistance && finishTimes[1] == 0f) {
            finishTimes[1] = elapsedTime;
        }
        // When the opponent is one car length past the goal and still moving, it brakes toward
        // that point. Its distance is pinned there so it does not run on.
        if (opponentDistance >= goalDistance + opponentCar.getView().getWidth() && opponentCar.getSpeed() > 0) {
            opponentCar.applyBrake(goalDistance + opponentCar.getView().getWidth());
            opponentDistance = goalDistance + opponentCar.getView().getWidth();
        }
        // Runs once, when the goal comes within the 800 px screen. After this, shiftDown() no longer
        // shifts down.
        if (playerDistance + 800 - playerCar.getView().getX() - playerCar.getView().getWidth() >= goalDistance && !shifted) {
            // At the trigger frame playerDistance + 800 - x - width is about goalDistance, so the
            // offset passed is about 800, the right edge of the screen.
            game.showFinishLine((float) (playerDistance + 1600 - playerCar.getView().getX() - playerCar.getView().getWidth() - goalDistance));
            shifted = true;
        }

        // Player car has fully crossed the finish line: end the race and brake
        if (playerDistance >= goalDistance + playerCar.getView().getWidth() && !carPassedGoal) {
            started = false;
            carPassedGoal = true;
            speedLevel = -1;
            // The brake target is one car length beyond the current distance.
            playerCar.applyBrake(playerDistance + playerCar.getView().getWidth());
        }

        // The else branch runs only after the player has passed the goal and reached speed 0.
        if (!carPassedGoal || playerCar.getSpeed() != 0) { // Game in progress
            // Smoothens frame transitions
            if ((playerCar.getView().getX() + playerCar.getView().getWidth() > opponentCar.getView().getX() + opponentCar.getView().getWidth() ? // Is player car ahead?
                playerCar.getView().getX() + playerCar.getView().getWidth() - opponentCar.getView().getX() - opponentCar.getView().getWidth() <= 50 :
                opponentCar.getView().getX() + opponentCar.getView().getWidth() - playerCar.getView().getX() - playerCar.getView().getWidth() <= 100) &&
                timeStep == 1/40f && started && playerDistance > 800 && opponentDistance < goalDistance &&
                (playerCar.getSpeed() > opponentCar.getSpeed() ? playerCar.getSpeed() - opponentCar.getSpeed() > 100 : opponentCar.getSpeed() - playerCar.getSpeed() > 100)) {
                // Cars are close with a large speed difference: shrink the time step
                float deltaTime = Gdx.graphics.getDeltaTime();
                // New step = (gap + margin) * real frame time / speed difference, with a margin of
                // 100 when the player leads and 50 otherwise. With the player 40 ahead, a delta of
                // 0.025 s and a difference of 200, the step is 140 * 0.025 / 200 = 0.0175. The
                // guard requires a difference above 100, so the divisor is positive.
                timeStep = (float) ((playerCar.getView().getX() + playerCar.getView().getWidth() > opponentCar.getView().getX() + opponentCar.getView().getWidth() ?
                    playerCar.getView().getX() + playerCar.getView().getWidth() - opponentCar.getView().getX() - opponentCar.getView().getWidth() + 100 :
                    opponentCar.getView().getX() + opponentCar.getView().getWidth() - playerCar.getView().getX() - playerCar.getView().getWidth() + 50) * deltaTime
                    / (playerCar.getSpeed() > opponentCar.getSpeed() ? playerCar.getSpeed() - opponentCar.getSpeed() : opponentCar.getSpeed() - playerCar.getSpeed()));
                // Both cars are told after every change of timeStep, whether it shrinks here or is
                // restored below.
                playerCar.refreshFrameTime();
                opponentCar.refreshFrameTime();
            } else if (((playerCar.getView().getX() + playerCar.getView().getWidth() > opponentCar.getView().getX() + opponentCar.getView().getWidth() ? // Is player car ahead?
                playerCar.getView().getX() + playerCar.getView().getWidth() - opponentCar.getView().getX() - opponentCar.getView().getWidth() > 50 :
                opponentCar.getView().getX() + opponentCar.getView().getWidth() - playerCar.getView().getX() - playerCar.getView().getWidth() > 100)) &&
                timeStep != 1/40f) {
                // The default step returns once the gap exceeds the trigger distance: 50 when the
                // player leads, 100 when the opponent does.
                timeStep = 1/40f;
                playerCar.refreshFrameTime();
                opponentCar.refreshFrameTime();
            }

            // Advance frames by amount corresponding to front wheel displacement
            if (!paused) {
                // By default the opponent view moves by the speed difference times timeStep while
                // the player view stays put. While racing with the opponent far enough ahead, the
                // player view moves instead, so both cars stay on screen.
                if (!started && !carPassedGoal || opponentCar.getSpeed() != 0) {
                    if (started && opponentDistance - playerDistance > 350 - opponentCar.getView().getWidth() + playerCar.getView().getWidth() && opponentDistance - playerDistance <= 800 - opponentCar.getView().getWidth())
                        game.setCarPositions((float) (playerCar.getView().getX() + (playerCar.getSpeed() - opponentCar.getSpeed()) * timeStep), opponentCar.getView().getX()); // Offset to keep car in viewable screen region
                    else if (started && opponentDistance - playerDistance > 750 - opponentCar.getView().getWidth() && playerCar.getView().getX() > 50)
                        game.setCarPositions((float) (playerCar.getView().getX() + (playerCar.getSpeed() - opponentCar.getSpeed()) * timeStep), opponentCar.getView().getX());
                    else if (!started && (!carPassedGoal || !(playerCar.getView().getX() >= 450 - playerCar.getView().getWidth()))) {
                        // Before the start, neither view moves. After the goal, the player view
                        // drifts until its x reaches 450 minus its width.
                        if (carPassedGoal)
                            game.setCarPositions((float) (playerCar.getView().getX() + (playerCar.getSpeed() - opponentCar.getSpeed()) * timeStep), opponentCar.getView().getX());
                    } else
                        game.setCarPositions(playerCar.getView().getX(), (float) (opponentCar.getView().getX() + (opponentCar.getSpeed() - playerCar.getSpeed()) * timeStep));
                } else
                    game.setCarPositions(playerCar.getView().getX(), (float) (opponentCar.getView().getX() + (opponentCar.getSpeed() - playerCar.getSpeed()) * timeStep));
            }

            // Update tachometer for both players
            if (playerDistance >= goalDistance)
                playerDistance = goalDistance;
            // Clamping only affects the progress report; the next unpaused advance() overwrites
            // these values.
            if (opponentDistance >= goalDistance)
                opponentDistance = goalDistance;
            if (started || carPassedGoal)
                game.updateProgress(playerDistance/goalDistance, opponentDistance/goalDistance);
        } else { // Finished timed race
            // If the opponent has not finished, its remaining race is simulated in this loop,
            // adding one timeStep per advance until it reaches the goal. That gives it an
            // estimated finish time.
            if (finishTimes[1] == 0f) {
                do {
                    elapsedTime += timeStep;
                } while (opponentCar.advance() < goalDistance);
                finishTimes[1] = elapsedTime;
                opponentCar.applyBrake(goalDistance + opponentCar.getView().getWidth());
            }
            game.finishRace(finishTimes, this.maxSpeed, this.time60, this.time100, this.timeQuarter, this.shiftCount, this.perfectShiftCount, this.goodShiftCount, phase);
        }
    }

    /**
     * The end task fires 2.5 s after the first call. Repeat calls during a countdown do not
     * reschedule it. The (1, false) sound call runs on every call, including right after the (1,
     * true) one.
     */
    public final void startCountdown() {
        if (!countdownActive) {
            countdownActive = true;
            timer.scheduleTask(countdownEndTask, 2.5f);
            this.game.game.setCountdownSound(1, true);
        }
        this.game.game.setCountdownSound(1, false);
    }

    /**
     * Counts shifts only while racing, before the player finishes and below gear 6. A green light
     * counts as a perfect shift and a blue one as a good shift.
     */
    public final void shiftUp() {
        if (started && finishTimes[0] == 0f && playerCar.getGear() < 6) {
            // These values match those used at the finish (-1) and at the start (1).
            this.game.game.setEngineSound(-1);
            this.game.game.setEngineSound(1);
            shiftCount += 1;
            if (speedLevel == 0) {
                perfectShiftCount += 1;
                playerCar.getView().showSideEffect(true);
            } else if (speedLevel == 1) {
                goodShiftCount += 1;
                playerCar.getView().showSideEffect(false);
            }
            // The car shifts only after the grading above, so the grade reflects the sign shown
            // before the shift.
            playerCar.shiftUp();
        }
    }

    /**
     * Downshifts stop once the finish line has been shown, because that sets shifted.
     */
    public final void shiftDown() {
        if (started && !shifted)
            playerCar.shiftDown();
    }

    /**
     * Pausing during the countdown cancels it outright, and resuming does not restart it, so
     * startCountdown must be called again. Resuming while the wheels spin schedules a fresh run of
     * 20 flashes. Engine sound is set to -1 on pause and 2 on resume, but only after the start.
     */
    public final void setPaused(boolean pause) {
        paused = pause;
        if (countdownActive && pause) {
            countdownEndTask.cancel();
            countdownActive = false;
            game.game.setCountdownSound(-1, false);
            speedLevel = -1;
        }
        if (flashTask.isScheduled() && pause)
            flashTask.cancel();
        else if (playerCar.isWheelSpinning() && !pause)
            timer.scheduleTask(flashTask, 0.2f, 0.2f, 19);
        if (started && pause)
            this.game.game.setEngineSound(-1);
        else if (started)
            this.game.game.setEngineSound(2);
    }

    /**
     * Only the timer tasks, flags, clock and sign are cleared. Distances, statistics, finishTimes,
     * phase, paused and timeStep keep their values.
     */
    public final void reset() {
        if (countdownEndTask.isScheduled())
            countdownEndTask.cancel();
        if (flashTask.isScheduled())
            flashTask.cancel();
        countdownActive = started = shifted = carPassedGoal = false;
        elapsedTime = 0;
        speedLevel = -1;
        overlayVisible = false;
    }
}

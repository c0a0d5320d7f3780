/*
 * Modal prize-wheel overlay drawn over a parent page. The player holds the spin key to swing a
 * needle from 90 up to 270 degrees, and releasing it sends the wheel id and the chosen angle to
 * the game service. The wheel turns by spinCounter per frame and stops on a 30-degree boundary. A
 * pending spin then reveals up to three rewards, half a second apart, with spark bursts. Closing
 * returns to the parent page, resets the reveal state and applies the rewards to the local player.
 */
package Nothing;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WheelScreen extends Surface {
    private static WheelScreen instance;
    private Image wheelImage;
    private Image glowImage;
    private Image hubSheet;
    private Image pegImage;
    private SpriteSheet sparkSprite;
    private int radius;
    /**
     * Wheel rotation in twentieths of a degree. angle / 20 is the whole-degree offset used for
     * drawing, and the value is wrapped by 7200 when it drops below zero.
     */
    private int angle;
    private int segmentAngle;
    /**
     * Rotation step per frame, in the same units as angle. The wheel turns while this is above
     * zero.
     */
    int spinCounter;
    /**
     * Needle direction in degrees. It rests at 90 and sweeps up to 270 while the spin key is held.
     */
    private int pointerAngle;
    private int segments;
    int selectedAngle;
    private Position center;
    /**
     * When set and the wheel has stopped, update starts the reward reveal and places the rewards.
     */
    boolean spinPending;
    /**
     * Set from the start of the reveal until close, and blocks needle input in tick.
     */
    private boolean spinning;
    /**
     * Set by the spin soft key (action 0). The needle sweeps, and a spin is sent, only while it is
     * set.
     */
    private boolean buttonHeld = false;
    private Surface parentPage;
    private short wheelId;
    private MenuButton spinButton;
    MenuButton rewardButton;
    private MenuButton doneButton;
    Vector rewards;
    /**
     * Measured in tenths of a second, like every reveal timing check.
     */
    private long spinStartTime;
    /**
     * One flag per reveal slot. The close button appears only when all three are set.
     */
    private boolean[] rewardShown;
    private Vector particles;
    
    public WheelScreen() {
        this.rewards = new Vector();
        this.spinStartTime = 0L;
        // The archive must stay loaded until the last resource is read, so dispose runs after all
        // five images and the sprite sheet.
        ResourceArchive.load(Strings.wheelArchive);
        this.wheelImage = ResourceArchive.getImage("c");
        this.hubSheet = ResourceArchive.getImage("sq");
        this.pegImage = ResourceArchive.getImage("q");
        this.sparkSprite = SpriteSheet.load("st", 11 * GameCanvasBase.scale, 11 * GameCanvasBase.scale);
        this.glowImage = ResourceArchive.getImage("cb");
        ResourceArchive.dispose();
        // Screens narrower than 200 pixels get radius 80, others 90. The rim positions, reward
        // spots and needle length all derive from it.
        if (MainCanvas.screenWidth < 200) {
            this.radius = 80;
        }
        else {
            this.radius = 90;
        }
        this.center = new Position(MainCanvas.screenWidth, MainCanvas.centerY);
        // Thirty-degree segments give 12 segments. The stop test in update also uses 30.
        this.segmentAngle = 30;
        this.segments = 360 / this.segmentAngle;
        this.spinButton = new MenuButton(Strings.spin, 0);
        this.rewardButton = new MenuButton(Strings.pleaseWait, 1);
        this.doneButton = new MenuButton(Strings.close, 2);
        this.centerButton = this.spinButton;
        // At 90 degrees the negated sine offset points the needle straight above the centre.
        this.pointerAngle = 90;
        this.rewardShown = new boolean[3];
        this.particles = new Vector();
    }
    
    @Override
    public final void handleAction(final int action) {
        switch (action) {
            case 0: {
                // The spin soft key only arms the needle. The spin itself is sent from tick when
                // key 5 is released.
                this.buttonHeld = true;
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                // Restores the parent page and clears the reveal flags and particles so the next
                // open starts fresh. Rewards are applied only now, with no initial delay.
                this.parentPage.show();
                this.spinning = false;
                this.centerButton = this.spinButton;
                for (int i = 0; i < 3; ++i) {
                    this.rewardShown[i] = false;
                }
                this.particles.removeAllElements();
                applyRewards(this.rewards, GameMidlet.localPlayer, 0);
                break;
            }
        }
    }
    
    public final void open(final Surface parentPage, final short wheelId) {
        this.parentPage = parentPage;
        this.wheelId = wheelId;
        // Clears any held state of key 5, so the needle does not start sweeping from a hold made
        // before opening.
        MainCanvas.keyHeld[5] = false;
        super.show();
    }
    
    /**
     * Applies each reward to the actor and queues a floating popup 50 pixels above it. The delay
     * grows by 20 before each coin, xp or gem text, while item images use the delay reached so
     * far. For example, coins then xp from delay 0 show their texts at 20 and 40.
     */
    static void applyRewards(final Vector vector, final Actor entity, int delay) {
        for (int i = 0; i < vector.size(); ++i) {
            final Reward reward = (Reward)vector.elementAt(i);
            String str = "";
            switch (reward.type) {
                case 1: {
                    final IconRegion region;
                    // The icon region is cut from the sheet of the item named by the region's
                    // sheetId, with every coordinate multiplied by GameCanvasBase.scale.
                    MainCanvas.addFloatingImage(0, entity.x, entity.y - 50, MathUtil.crop((region = ItemCatalog.frames[ItemCatalog.getItem(reward.itemId).spriteId]).x * GameCanvasBase.scale, region.y * GameCanvasBase.scale, region.width * GameCanvasBase.scale, region.height * GameCanvasBase.scale, ItemCatalog.getItem(region.sheetId).sheet), delay);
                    break;
                }
                case 2: {
                    str = "+" + reward.coins + Strings.coins;
                    entity.setCoins(entity.currencies[0] + reward.coins);
                    delay += 20;
                    break;
                }
                case 3: {
                    str = "+" + reward.xp + " xp";
                    entity.setExperience(entity.experience + reward.xp);
                    delay += 20;
                    break;
                }
                case 4: {
                    str = "+" + reward.gems + Strings.gems;
                    entity.currencies[2] += reward.gems;
                    delay += 20;
                    break;
                }
            }
            // Item rewards leave str empty, so they show only the image.
            if (!str.equals("")) {
                MainCanvas.addFloatingText(str, entity.x, entity.y - 50, 1, delay);
            }
        }
    }
    
    @Override
    public final void update() {
        this.parentPage.update();
        if (this.spinCounter > 0) {
            // A step of 200 turns the wheel 10 degrees. Adding 7200 keeps the value positive after
            // a full 360-degree turn.
            this.angle -= this.spinCounter;
            if (this.angle < 0) {
                this.angle += 7200;
            }
            // Above 10, the step shrinks by one each frame. Once it is below 10, it stays fixed
            // until angle / 20 is a multiple of 30, so the wheel stops with segments aligned. For
            // example, angle 3605 gives 180 and stops.
            if (this.spinCounter < 10) {
                if (this.angle / 20 % 30 == 0) {
                    this.spinCounter = 0;
                }
            }
            else {
                --this.spinCounter;
            }
            // Every eighth frame, a spark burst appears on the rim at a randomly chosen segment.
            if (MainCanvas.frameCount % 8 == 4) {
                final int slot;
                int sparkAngle;
                if ((sparkAngle = this.angle / 20 + (slot = MathUtil.random(this.segments)) * this.segmentAngle) > 360) {
                    sparkAngle -= 360;
                }
                final int index = MathUtil.degToIndex(sparkAngle);
                // The >> 10 scales the fixed-point cosine and sine back to pixels. dy is negated
                // because screen y grows downward.
                final int dx = this.radius * MathUtil.cos(index) >> 10;
                final int dy = -(this.radius * MathUtil.sin(index)) >> 10;
                this.spawnParticles(this.center.x + dx, this.center.y + dy);
            }
        }
        else if (this.spinPending) {
            this.spinPending = false;
            this.spinning = true;
            this.buttonHeld = false;
            // Reveal timing counts tenths of a second from here. Because the wheel has stopped
            // aligned, segments sit at 150, 180 and 210 degrees.
            this.spinStartTime = System.currentTimeMillis() / 100L;
            // rewards are placed at 150, 180 and 210 degrees on the wheel
            for (int i = 0; i < this.rewards.size(); ++i) {
                final Reward reward = (Reward)this.rewards.elementAt(i);
                int slotAngle;
                if (i == 0) {
                    slotAngle = 150;
                }
                else if (i == 1) {
                    slotAngle = 180;
                }
                else {
                    slotAngle = 210;
                }
                final int index = MathUtil.degToIndex(slotAngle);
                final int dx = this.radius * MathUtil.cos(index) >> 10;
                final int dy = -(this.radius * MathUtil.sin(index)) >> 10;
                reward.x = this.center.x + dx;
                reward.y = this.center.y + dy;
            }
        }
        // The waiting button becomes the close button only after all three reveal flags are set.
        if (this.centerButton == this.rewardButton) {
            int shownCount = 0;
            for (int j = 0; j < this.rewardShown.length; ++j) {
                if (this.rewardShown[j]) {
                    ++shownCount;
                }
            }
            if (shownCount == 3) {
                this.centerButton = this.doneButton;
            }
        }
        for (int k = 0; k < this.particles.size(); ++k) {
            final Particle particle = (Particle)this.particles.elementAt(k);
            particle.x += particle.vx;
            if (particle.vx > 1 || particle.vx < -1) {
                // Horizontal speed moves 1 per frame toward ±1; for example, 5 goes 4, 3, 2, 1 and
                // then holds. vy grows by 1 each frame as gravity.
                particle.vx -= particle.vx / MathUtil.abs(particle.vx);
            }
            particle.y += particle.vy;
            ++particle.vy;
            ++particle.age;
            if (particle.age > 20) {
                this.particles.removeElement(particle);
                // A particle is dropped after 21 frames. Stepping k back stops the next element,
                // shifted into this index, from being skipped.
                --k;
            }
        }
        if (this.spinning) {
            for (int l = 0; l < this.rewards.size(); ++l) {
                // Reward l is revealed once more than (l + 1) * 5 tenths have passed, that is
                // after 0.5, 1.0 and 1.5 seconds. Each gets one spark burst.
                if (!this.rewardShown[l] && System.currentTimeMillis() / 100L - this.spinStartTime > (l + 1) * 5) {
                    this.rewardShown[l] = true;
                    final Reward reward = (Reward)this.rewards.elementAt(l);
                    this.spawnParticles(reward.x, reward.y);
                }
            }
        }
    }
    
    /**
     * Adds ten particles, alternating left for even i and right for odd. Integer division gives
     * whole-pixel speeds; for example, a draw of 57 gives 5. The vertical speed starts upward or
     * at zero.
     */
    private void spawnParticles(final int x, final int y) {
        for (int i = 0; i < 10; ++i) {
            int direction = 1;
            if (i % 2 == 0) {
                direction = -1;
            }
            final Particle particle;
            (particle = new Particle(x, y)).age = 0;
            particle.vx = direction * (MathUtil.random(80) / 10);
            particle.vy = -MathUtil.random(70) / 10;
            this.particles.addElement(particle);
        }
    }
    
    @Override
    public final void tick() {
        if (!this.spinning) {
            // Touches in pointer area 1 act as key 5: pointer down holds it and pointer up presses
            // it.
            if (MainCanvas.pointer.getArea() == 1) {
                if (MainCanvas.pointerDown) {
                    MainCanvas.keyHeld[5] = true;
                }
                if (MainCanvas.pointerUp) {
                    MainCanvas.keyPressed[5] = true;
                }
            }
            if (MainCanvas.keyHeld[5] && !this.spinPending && this.buttonHeld) {
                // Starting at 90 and stepping by 3 lands exactly on 270. Letting go swings the
                // needle back down to 90 at 3 per frame.
                if (this.pointerAngle < 270) {
                    this.pointerAngle += 3;
                }
            }
            else if (this.pointerAngle > 90) {
                this.pointerAngle -= 3;
            }
            if (MainCanvas.keyPressed[5]) {
                // A release with the needle still at 90 sends nothing. Otherwise selectedAngle -
                // 90 is sent; for example, 30 ticks of holding give 180 and send 90.
                if (this.pointerAngle > 90 && !this.spinPending && this.buttonHeld) {
                    this.selectedAngle = this.pointerAngle;
                    GameService.getInstance().sendSpinResult(this.wheelId, this.selectedAngle - 90);
                    MainCanvas.closePopup();
                }
                // The press flag is consumed whether or not a spin was sent.
                MainCanvas.keyPressed[5] = false;
            }
        }
        super.tick();
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        this.parentPage.paintBody(graphics);
        MainCanvas.paintDim(graphics);
        // Whole-degree rotation. After adding i * 30, any sum above 360 wraps back.
        final int baseAngle = this.angle / 20;
        for (int i = 0; i < this.segments; ++i) {
            int segAngle;
            if ((segAngle = baseAngle + i * this.segmentAngle) > 360) {
                segAngle -= 360;
            }
            // Only segments from 82 to 278 degrees are drawn, so the remaining arc of the wheel is
            // not painted.
            if (segAngle >= 82 && segAngle <= 278) {
                final int index = MathUtil.degToIndex(segAngle);
                final int dx = this.radius * MathUtil.cos(index) >> 10;
                final int dy = -(this.radius * MathUtil.sin(index)) >> 10;
                graphics.drawImage(this.glowImage, this.center.x + dx, this.center.y + dy, 3);
            }
        }
        if (this.spinning) {
            for (int j = 0; j < this.rewards.size(); ++j) {
                // Uses the same timing as update, so each reward appears together with its spark
                // burst.
                if (System.currentTimeMillis() / 100L - this.spinStartTime > (j + 1) * 5) {
                    final Reward reward;
                    switch ((reward = (Reward)this.rewards.elementAt(j)).type) {
                        case 1: {
                            ItemCatalog.getItem(reward.itemId).drawFrame(graphics, reward.x, reward.y, 3);
                            MainCanvas.digitFont.drawString(graphics, reward.label, reward.x - 17, reward.y - 7, 1);
                            continue;
                        }
                        case 2: {
                            MainCanvas.digitFont.drawString(graphics, Strings.coins, reward.x, reward.y - GameCanvasBase.digitFontHeight / 2, 2);
                            MainCanvas.digitFont.drawString(graphics, String.valueOf(reward.coins), reward.x - 17, reward.y - 8, 1);
                            continue;
                        }
                        case 3: {
                            MainCanvas.digitFont.drawString(graphics, "xp", reward.x, reward.y - GameCanvasBase.digitFontHeight / 2, 2);
                            MainCanvas.digitFont.drawString(graphics, String.valueOf(reward.xp), reward.x - 17, reward.y - 8, 1);
                            continue;
                        }
                        case 4: {
                            MainCanvas.digitFont.drawString(graphics, Strings.gems, reward.x, reward.y - GameCanvasBase.digitFontHeight / 2, 2);
                            MainCanvas.digitFont.drawString(graphics, String.valueOf(reward.gems), reward.x - 17, reward.y - 8, 1);
                            continue;
                        }
                    }
                }
            }
        }
        int revealed = 0;
        for (int k = 0; k < this.segments; ++k) {
            int segAngle;
            if ((segAngle = baseAngle + k * this.segmentAngle) > 360) {
                segAngle -= 360;
            }
            if (segAngle >= 82 && segAngle <= 278) {
                final int index = MathUtil.degToIndex(segAngle);
                final int dx = this.radius * MathUtil.cos(index) >> 10;
                final int dy = -(this.radius * MathUtil.sin(index)) >> 10;
                final long elapsed = System.currentTimeMillis() / 100L - this.spinStartTime;
                // Between 150 and 210 degrees, pegs are skipped in step with the reveal, and
                // revealed counts the skips so far. At 7 tenths only the first such segment loses
                // its peg, at 12 the first two, and past 15 all three.
                if (this.spinning && segAngle >= 150 && segAngle <= 210 && (elapsed > (revealed + 1) * 5 || elapsed <= (revealed + 1) * 5 - 5)) {
                    ++revealed;
                }
                else {
                    graphics.drawImage(this.pegImage, this.center.x + dx, this.center.y + dy, 3);
                }
                // The wheel image is drawn at every visible segment, whether or not its peg was
                // skipped.
                graphics.drawImage(this.wheelImage, this.center.x + dx, this.center.y + dy, 3);
            }
        }
        // the hub is drawn as two mirrored halves
        graphics.drawRegion(this.hubSheet, 0, 0, 64, 62, 0, this.center.x, this.center.y, 40);
        // This copy uses TRANS_MIRROR_ROT180, a vertical flip, anchored TOP|RIGHT at the centre.
        // The first is anchored BOTTOM|RIGHT, so the two halves meet on the centre line.
        graphics.drawRegion(this.hubSheet, 0, 0, 64, 62, 1, this.center.x, this.center.y, 24);
        final int pointerIndex = MathUtil.degToIndex(this.pointerAngle);
        // The needle is a triangle. Its tip lies radius / 3 + 2 from the centre (32 pixels for
        // radius 90), and its base corners sit 6 pixels out at pointerAngle ± 90.
        final int tipX = (this.radius / 3 + 2) * MathUtil.cos(pointerIndex) >> 10;
        final int tipY = -((this.radius / 3 + 2) * MathUtil.sin(pointerIndex)) >> 10;
        int leftAngle;
        if ((leftAngle = this.pointerAngle + 90) > 360) {
            leftAngle -= 360;
        }
        final int leftIndex = MathUtil.degToIndex(leftAngle);
        final int leftX = 6 * MathUtil.cos(leftIndex) >> 10;
        final int leftY = -(6 * MathUtil.sin(leftIndex)) >> 10;
        int rightAngle;
        if ((rightAngle = this.pointerAngle - 90) < 0) {
            rightAngle += 360;
        }
        final int rightIndex = MathUtil.degToIndex(rightAngle);
        final int rightX = 6 * MathUtil.cos(rightIndex) >> 10;
        final int rightY = -(6 * MathUtil.sin(rightIndex)) >> 10;
        graphics.setColor(14483456);
        graphics.fillTriangle(this.center.x + tipX, this.center.y + tipY, this.center.x + leftX, this.center.y + leftY, this.center.x + rightX, this.center.y + rightY);
        // Arcs equal to the 12-pixel size make this a circle covering the needle's base.
        graphics.fillRoundRect(this.center.x - 6, this.center.y - 6, 12, 12, 12, 12);
        // Particles are painted only while the wheel turns or the reveal runs.
        if (this.spinning || this.spinCounter > 0) {
            this.paintParticles(graphics);
        }
        super.paint(graphics);
    }
    
    private void paintParticles(final Graphics graphics) {
        for (int i = 0; i < this.particles.size(); ++i) {
            final Particle particle;
            // Dividing age by 5 picks frames 0 to 4 over a particle's 21-frame life.
            this.sparkSprite.drawFrame((particle = (Particle)this.particles.elementAt(i)).age / 5, particle.x, particle.y, 0, 3, graphics);
        }
    }
    
    /**
     * Created once, so the wheel images are loaded only on first use.
     */
    public static WheelScreen getInstance() {
        if (WheelScreen.instance == null) {
            return WheelScreen.instance = new WheelScreen();
        }
        return WheelScreen.instance;
    }
}

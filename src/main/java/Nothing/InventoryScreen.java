/*
 * Runs the local player's item hand for a turn-based round on top of MenuScreen. openWithItems
 * loads and sorts the bag and starts a turn deadline. update turns keys and pointer gestures into
 * cursor moves, reorder drags and selection toggles, and confirmSelection sends the selected types
 * to GameService. showPreview, showNotice, setFixedItems and addScore apply other players' plays
 * and results to the shared MenuScreen state. tick drives slot animation, the deadline and which
 * buttons show, and paintContent draws players, timers, the last play, the bag and a bottom row
 * from the static slot sizes, startX and slotSpacing.
 */
package Nothing;

import Nothing.main.MainCanvas;
import Nothing.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class InventoryScreen extends MenuScreen {
  private static InventoryScreen instance;
  /**
   * Slots of the latest play, shown in the middle; null after onEnter, which confirmSelection
   * treats the same as no play to beat.
   */
  private Vector previewItems;
  /**
   * Types of the latest play and their combo index from ItemCodec.findCombo, -1 when they form
   * none; both go to isValidCombo as the play to compare against.
   */
  private byte[] previewTypes;
  private byte previewSel;
  /**
   * Fixed row filled by setFixedItems and drawn by drawBottomRow; openWithItems sets it to null.
   */
  private Vector bottomItems;
  /**
   * Normalized types of the selected bag slots and their combo index (-1 for none), recomputed on
   * every selection change.
   */
  private byte[] selectedTypes;
  private byte selectedCombo;
  /**
   * The local hand, the very Vector handed to openWithItems, so sorting, reordering and removal
   * change the caller's Vector too.
   */
  private Vector bagItems;
  private MenuButton passButton;
  private MenuButton cancelButton;
  /**
   * True while the latest play is still moving; tick clears it once the last preview slot's
   * getState is 0, and paintContent then draws the preview into Surface.buffer once and sets it
   * again.
   */
  private boolean previewDirty = false;
  /**
   * Slot size in pixels, set by initLayout and shared by all instances.
   */
  private static int slotWidth;
  private static int slotHeight;
  /**
   * Bag index of the slot being moved, or -1; while set, left and right swap that slot with a
   * neighbour instead of moving the cursor.
   */
  private int dragIndex = -1;
  /**
   * Centre X of the first bag slot from layoutSlots; each later slot sits slotSpacing further
   * right.
   */
  private int startX;
  /**
   * Centre Y of the bag row, just above the bottom margin.
   */
  private int baseY;
  /**
   * Set on a press and on each drag step; while true, the first sideways move turns the pressed
   * slot into the dragged slot.
   */
  private boolean dragging = false;
  /**
   * True from a press inside the bag until the pointer is released.
   */
  private boolean touchActive = false;
  private int touchOffset = 0;
  /**
   * Set when the local player's hand holds a type 0 item; the next confirm must then include a
   * type 0 item.
   */
  private boolean pendingConfirm = false;
  /**
   * Only gates the type 0 check in openWithItems.
   */
  public boolean autoSelectOnOpen = true;
  /** The kind of item request sent when an item is offered to a player. */
  public static byte requestType = 4;
  /** The player an item was last offered to, and that item. */
  public Player partner;
  private int offeredItem = -1;

  static {
    // Reseeds the shared random, used here to jitter preview targets, from the clock when the
    // class loads.
    MathUtil.random.setSeed(System.currentTimeMillis());
  }

  /**
   * Creates the single instance on first call; later calls return that one.
   */
  public static InventoryScreen getInstance() {
    if (instance == null) {
      instance = new InventoryScreen();
      return instance;
    }
    return instance;
  }

  /**
   * Clears preview, selection, bottom row and turn owner before MenuScreen's reset; bagItems is
   * kept.
   */
  public final void reset() {
    previewItems = new Vector();
    previewSel = -1;
    previewTypes = new byte[0];
    cursor = -1;
    selectedTypes = new byte[0];
    selectedCombo = -1;
    activePlayer = -1;
    bottomItems = new Vector();
    super.reset();
  }

  /**
   * Orders slots by ascending type in place with an exchange sort, e.g. types 5,2,3: 2,5,3 after
   * the first swap, then 2,3,5.
   */
  private static void sortByOrder(Vector vector) {
    int size = vector.size();
    for (int i = 0; i < size - 1; i++) {
      for (int j = i + 1; j < size; j++) {
        // Element i is read again for every j because a swap replaces it.
        ItemSlot a = (ItemSlot) vector.elementAt(i);
        ItemSlot b = (ItemSlot) vector.elementAt(j);
        if (a.type > b.type) {
          Object t = vector.elementAt(i);
          vector.setElementAt(vector.elementAt(j), i);
          vector.setElementAt(t, j);
        }
      }
    }
  }

  @Override
  public final void onCommand(int action) {
    // 20 and 21 are the codes given to the cancel and pass buttons in the constructor. 70, the
    // confirmed pass, ends the local turn.
    switch (action) {
      case 20:
        dragIndex = -1;
        break;
      // Passing asks first; code 70 is tied to that message.
      case 21:
        MainCanvas.showMessage(Strings.MSG_CONFIRM_PASS, 70);
        break;
      case 70:
        // Clearing the turn owner before finish drops the turn buttons on the next tick.
        activePlayer = -1;
        pendingConfirm = false;
        GameService.getInstance().finish();
        break;
    }
    // Every action, handled here or not, also reaches MenuScreen.
    super.onCommand(action);
  }

  /**
   * The buttons carry the action codes handled in onCommand.
   */
  public InventoryScreen() {
    this.cancelButton = new MenuButton(Strings.CANCEL, 20);
    this.passButton = new MenuButton(Strings.PASS, 21);
    initLayout();
  }

  /**
   * Under 200 px wide slots are 26x32, otherwise 54x72; canvas scale 2 overrides both with
   * 144x194.
   */
  private void initLayout() {
    baseY = MainCanvas.screenHeight - MainCanvas.bottomMargin;
    if (MainCanvas.screenWidth < 200) {
      slotWidth = 26;
      slotHeight = 32;
    } else {
      slotWidth = 54;
      slotHeight = 72;
    }
    if (GameCanvasBase.scale == 2) {
      slotWidth = 144;
      slotHeight = 194;
    }
  }

  /**
   * Slot sizes are recomputed, and the bag laid out again if a round is open.
   */
  @Override
  public final void onEnter() {
    super.onEnter();
    initLayout();
    if (MenuScreen.open) {
      layoutSlots(false);
    }
    // With no preview the next confirm is sent without a combo check.
    previewItems = null;
  }

  @Override
  public final void clearState() {
    reset();
    super.clearState();
  }

  /**
   * Flips the cursor slot, recomputes the selected types and combo, and shows that combo's message
   * when the selection forms one; the layout then raises or lowers the slot.
   */
  private void toggleSelected() {
    ((ItemSlot) bagItems.elementAt(cursor)).selected = !((ItemSlot) bagItems.elementAt(cursor)).selected;
    selectedTypes = getSelectedTypes();
    selectedCombo = ItemCodec.findCombo(selectedTypes);
    if (selectedCombo != -1) {
      MenuScreen.showMessage(Strings.SELECT_MESSAGES[selectedCombo], 10, -1);
    }
    layoutSlots(false);
  }

  @Override
  protected final void confirmSelection() {
    super.confirmSelection();
    // While pendingConfirm is set the selection must include a type 0 item; otherwise the player
    // is told and nothing is sent.
    if (pendingConfirm) {
      boolean hasSelection = false;
      for (int i = 0; i < selectedTypes.length; i++) {
        if (selectedTypes[i] == 0) hasSelection = true;
      }
      if (!hasSelection) {
        MenuScreen.showMessage(GameMidlet.localPlayer.playerId, Strings.MSG_NEED_SELECTION);
        return;
      }
      pendingConfirm = false;
    }
    // With no play to beat the selection goes out unchecked; otherwise ItemCodec.isValidCombo must
    // accept it against the previous play's types and combo.
    if (previewItems == null || previewItems.size() == 0 || ItemCodec.isValidCombo(selectedTypes, selectedCombo, previewTypes, previewSel)) {
      GameService.getInstance().submit(selectedTypes);
      activePlayer = -1;
      focusButton = null;
      return;
    }
    MenuScreen.showMessage(GameMidlet.localPlayer.playerId, Strings.MSG_INVALID_COMBO);
  }

  /**
   * Like toggleSelected but sets a given value and shows no combo message.
   */
  private void setSelectedFlag(boolean selected) {
    ((ItemSlot) bagItems.elementAt(cursor)).selected = selected;
    selectedTypes = getSelectedTypes();
    selectedCombo = ItemCodec.findCombo(selectedTypes);
    layoutSlots(false);
  }

  /**
   * Without a drag the cursor moves with wraparound: +1 from the last of 5 slots gives 0. During a
   * drag the dragged slot swaps one place toward direction unless it is at that end, and the
   * cursor follows it.
   */
  private void moveSelection(int direction) {
    if (dragIndex == -1) {
      cursor += direction;
      if (cursor >= bagItems.size()) {
        cursor = 0;
      }
      if (cursor < 0) {
        cursor = bagItems.size() - 1;
      }
    } else {
      // while dragging, swap the dragged slot with its neighbour
      if ((direction < 0 && dragIndex > 0) || (direction > 0 && dragIndex < bagItems.size() - 1)) {
        ItemSlot target = (ItemSlot) bagItems.elementAt(dragIndex + direction);
        bagItems.setElementAt(bagItems.elementAt(dragIndex), dragIndex + direction);
        bagItems.setElementAt(target, dragIndex);
        dragIndex += direction;
        cursor = dragIndex;
      }
      layoutSlots(true);
    }
  }

  @Override
  public final void update() {
    super.update();
    if (MenuScreen.open) {
      // Requires bagItems to be set whenever a round is open.
      int count = bagItems.size();
      if (bagItems != null && count > 0) {
        // The hit box spans from the first slot's left edge to the last slot's right edge, and
        // from 30 px above the slot top to 15 px above its bottom.
        if (MainCanvas.pointerPressed && MainCanvas.isPointerIn(startX - (slotWidth / 2), baseY - (slotHeight / 2) - 30, (slotSpacing * (count - 1)) + slotWidth, slotHeight + 15)) {
          touchActive = true;
          // Consumes the press so it is handled only once.
          MainCanvas.pointerPressed = false;
          // Index of the pressed slot. A press at x 150 with left edge 73 and spacing 36 gives
          // 77/36 = 2. The exposed right part of the last slot still gives the last slot.
          touchOffset = Math.min(count - 1, (MainCanvas.pressX - (startX - (slotWidth / 2))) / slotSpacing);
          dragging = true;
          cursor = touchOffset;
        }
        if (touchActive) {
          int dx = MainCanvas.dragDx();
          int dy = MainCanvas.dragDy();
          if (MainCanvas.pointerDragging) {
            // A drag more than 10 px down selects the slot and more than 10 px up deselects it;
            // sideways moves count only while the vertical drag stays within 10 px.
            if (dy > 10) {
              setSelectedFlag(true);
            } else if (dy < -10) {
              setSelectedFlag(false);
            } else if (MathUtil.abs(dx) > 10) {
              if (dragging) {
                dragIndex = cursor;
              }
              dragging = false;
              // Slot under the pointer now; it can fall before the first or past the last slot and
              // is clamped below only when no drag is active.
              int idx = (MainCanvas.pointerX - (startX - (slotWidth / 2))) / slotSpacing;
              if (cursor != idx) {
                // While dragging, the slot steps one place toward the pointer per update and the
                // method returns, skipping key handling this frame.
                if (dragIndex != -1) {
                  if (idx < dragIndex) {
                    moveSelection(-1);
                  } else if (idx > dragIndex) {
                    moveSelection(1);
                  }
                  cursor = dragIndex;
                  dragging = true;
                  return;
                }
                dragging = false;
              }
              cursor = idx;
              if (cursor < 0) {
                cursor = 0;
              }
              if (cursor >= bagItems.size()) {
                cursor = bagItems.size() - 1;
              }
              layoutSlots(true);
            }
          }
          // Release ends the touch and any drag.
          if (MainCanvas.pointerReleased) {
            touchActive = false;
            dragIndex = -1;
            // a tap without movement toggles the slot
            if (MathUtil.abs(dx) <= 10 && MathUtil.abs(dy) <= 10) {
              setSelectedFlag(!((ItemSlot) bagItems.elementAt(cursor)).selected);
            }
          }
        }
      }
      // Keys 6 and 4 move by +1 and -1.
      if (MainCanvas.isKeyPressed(6)) {
        moveSelection(1);
      } else if (MainCanvas.isKeyPressed(4)) {
        moveSelection(-1);
      }
      // Key 2 ends an active drag, else toggles the cursor slot.
      if (MainCanvas.isKeyPressed(2)) {
        if (dragIndex != -1) {
          dragIndex = -1;
          layoutSlots(true);
          return;
        }
        toggleSelected();
        layoutSlots(true);
      }
      // Key 8 deselects a selected cursor slot, else starts dragging it.
      if (MainCanvas.isKeyPressed(8)) {
        if (((ItemSlot) bagItems.elementAt(cursor)).selected) {
          toggleSelected();
          layoutSlots(true);
          return;
        }
        dragIndex = cursor;
        layoutSlots(true);
      }
    }
  }

  @Override
  public final void tick() {
    super.tick();
    if (MenuScreen.open) {
      // Scans from the last slot down to the first whose getState is 1, hiding every slot on the
      // way whose state is -1; slots before that one are left alone.
      if (bagItems != null && bagItems.size() > 0) {
        int i = bagItems.size() - 1;
        int state;
        ItemSlot item;
        while (i >= 0 && (state = (item = (ItemSlot) bagItems.elementAt(i)).getState()) != 1) {
          if (state == -1) {
            item.visible = false;
          }
          i--;
        }
      }
    }
    // When the deadline passes, a local turn is finished; the deadline is cleared either way so
    // this runs once.
    if (MenuScreen.timeoutAt != 0L) {
      MenuScreen.clockMillis = System.currentTimeMillis();
      if (MenuScreen.clockMillis > MenuScreen.timeoutAt) {
        if (activePlayer == GameMidlet.localPlayer.playerId) {
          GameService.getInstance().finish();
          activePlayer = -1;
        }
        MenuScreen.timeoutAt = 0L;
      }
    }
    // With the round closed and not dismissing, the menu is hidden and the rest of tick skipped.
    if (!MenuScreen.open && !MenuScreen.dismissing) {
      hideMenu();
      focusButton = null;
      return;
    }
    // Button choice by priority: a drag shows only cancel, a shown result only the result button,
    // a local turn focuses pass and offers OK only for a selection forming a combo, otherwise
    // none.
    if (dragIndex != -1) {
      hoverTarget = null;
      focusButton = null;
      activeMenu = cancelButton;
      return;
    } else if (MenuScreen.resultShown) {
      hoverTarget = null;
      activeMenu = MenuScreen.resultButton;
      focusButton = null;
    } else if (activePlayer == GameMidlet.localPlayer.playerId) {
      focusButton = passButton;
      if (getSelectedTypes().length > 0) {
        if (selectedCombo != -1) {
          activeMenu = MenuScreen.okButton;
        } else {
          activeMenu = null;
        }
      } else {
        activeMenu = null;
      }
    } else {
      focusButton = null;
      activeMenu = null;
    }
    // Clears previewDirty once the last preview slot's getState is 0, so paintContent can copy the
    // settled play into Surface.buffer.
    if (previewItems != null && previewDirty) {
      for (int i = 0; i < previewItems.size(); i++) {
        ItemSlot item;
        if ((item = (ItemSlot) previewItems.elementAt(i)) != null) {
          int stateValue = item.getState();
          if (i == previewItems.size() - 1 && stateValue == 0) {
            previewDirty = false;
            return;
          }
        }
      }
    }
  }

  /**
   * With smooth false and a non-empty bag, spacing is (width-60)/n+1 kept within 9..12, or in wide
   * layout the width share capped at two thirds of slotWidth; width 240, 10 slots, slotWidth 54:
   * 180/10+1=19 becomes 12, startX=(240-(120+42))/2+27=66.
   */
  private void layoutSlots(boolean smooth) {
    if (bagItems.size() > 0 && !smooth) {
      int maxSpacing = 12;
      if (MainCanvas.wideLayout) {
        maxSpacing = (MainCanvas.screenWidth - (slotWidth / 2)) / bagItems.size();
        if (maxSpacing > (slotWidth / 3) << 1) {
          maxSpacing = (slotWidth / 3) << 1;
        }
      }
      slotSpacing = (MainCanvas.screenWidth - 60) / bagItems.size() + 1;
      if (slotSpacing > maxSpacing) {
        slotSpacing = maxSpacing;
      }
      if (slotSpacing < 9) {
        slotSpacing = 9;
      }
      if (MainCanvas.wideLayout) {
        slotSpacing = maxSpacing;
      }
      startX = (MainCanvas.screenWidth - (slotSpacing * bagItems.size() + (slotWidth - slotSpacing))) >> 1;
      startX += slotWidth / 2;
      if (startX < slotWidth / 2) {
        startX = slotWidth / 2;
      }
    }
    int count = bagItems.size();
    int x = startX;
    // Each slot targets startX plus idx spacings on baseY, raised by 8*(bobPhase+1) when selected;
    // smooth true puts slots on their targets at once, false leaves the move to the slot.
    for (int idx = 0; idx < count; idx++) {
      ItemSlot item = (ItemSlot) bagItems.elementAt(idx);
      int offsetY = 0;
      if (item.selected) {
        offsetY = -8 * (MainCanvas.bobPhase + 1);
      }
      int curY = baseY + offsetY;
      int curX = x;
      item.targetX = curX;
      item.targetY = curY;
      item.moveResult = MathUtil.moveToward(item.x, item.y, item.targetX, item.targetY);
      // Outside wide layout the dragged slot's target is lowered by the same step, after
      // moveResult has been taken.
      if (idx == dragIndex && !MainCanvas.wideLayout) {
        item.targetY = item.targetY + 8 * (MainCanvas.bobPhase + 1);
      }
      x += slotSpacing;
      if (smooth) {
        item.x = item.targetX;
        item.y = item.targetY;
      }
    }
  }

  /**
   * Content is drawn first, then MenuScreen's paint.
   */
  public final void paint(Graphics g) {
    paintContent(g);
    super.paint(g);
  }

  /**
   * While a round is open or closing actor positions are used unscaled, otherwise multiplied by
   * the canvas scale; paintAt is skipped for the local actor while open.
   */
  public final void drawPlayers(Graphics g) {
    int pixelScale = GameCanvasBase.scale;
    if (MenuScreen.open || MenuScreen.dismissing) {
      pixelScale = 1;
    }
    for (int i = 0; i < MenuScreen.actorCount; i++) {
      Actor actor;
      if ((actor = (Actor) MenuScreen.actors.elementAt(i)).playerId != -1) {
        if (actor.playerId != GameMidlet.localPlayer.playerId || !MenuScreen.open) {
          actor.paintAt(g, actor.x * pixelScale, actor.y * pixelScale, false);
        }
        actor.paint(g, actor.x * pixelScale, actor.y * pixelScale);
        MenuScreen.drawLabel(
            g,
            actor.x * pixelScale, (actor.y - 50) * pixelScale - 10 * (pixelScale - 1),
            actor
        );
      }
    }
  }

  public final void paintContent(Graphics g) {
    super.paintContent(g);
    if (MenuScreen.open || MenuScreen.dismissing) {
      if (previewItems != null && previewItems.size() != 0) {
        drawPreview(g);
        // The first frame after previewDirty is cleared also draws the play into Surface.buffer
        // and sets the flag, so the copy happens once per settled play.
        if (!previewDirty) {
          drawPreview(Surface.buffer.getGraphics());
          previewDirty = true;
        }
      }
    }
    drawPlayers(g);
    if (MenuScreen.open || MenuScreen.dismissing) {
      int r;
      Actor actor;
      int labelX;
      int labelY;
      // Only the first four actors are checked, so MenuScreen.actors must hold at least four.
      for (r = 0; r < 4; r++) {
        if ((actor = (Actor) (MenuScreen.actors.elementAt(r))).playerId != -1) {
          labelX = 0;
          labelY = 0;
          // labelY is added to the icon's x and labelX to its y: side 2 lifts the icon 100 px,
          // side 1 moves it 10 px left, side 3 10 px right.
          if (MenuScreen.slotSides[r] == 2) {
            labelX = -100;
          }
          if (MenuScreen.slotSides[r] == 1) {
            labelY = -10;
          } else if (MenuScreen.slotSides[r] == 3) {
            labelY = 10;
          }
          if (MainCanvas.screenWidth > 160) {
            MainCanvas.sprites.draw(
                g,
                actor.icon,
                MenuScreen.slotRects[MenuScreen.slotSides[r]].x + labelY,
                MenuScreen.slotRects[MenuScreen.slotSides[r]].y + 5 + labelX,
                MenuScreen.slotRects[MenuScreen.slotSides[r]].width
            );
          }
          // countdown box for the player whose turn it is
          if (actor.playerId == activePlayer && (activeMenu != MenuScreen.resultButton)) {
            String timerText = "";
            if (MenuScreen.timeoutAt != 0L) {
              // clockMillis is behind timeoutAt, so the difference is negative and negated for
              // display: 12.4 s left gives -12, shown as 12.
              long secondsLeft = (MenuScreen.clockMillis - MenuScreen.timeoutAt) / 1000L;
              timerText = timerText + -secondsLeft;
            }
            labelX = MenuScreen.slotRects[MenuScreen.slotSides[r]].x;
            labelY = MenuScreen.slotRects[MenuScreen.slotSides[r]].y + 13 * GameCanvasBase.scale;
            if (MenuScreen.slotSides[r] == 2) {
              // For side 2 the box sits 20 scaled px above the bag slots.
              labelY = baseY - (slotHeight / 2) - 20 * GameCanvasBase.scale;
            }
            Widgets.fillBox(
                labelX - 10 * GameCanvasBase.scale, labelY,
                20 * GameCanvasBase.scale, GameCanvasBase.boxHeight,
                16776365, g
            );
            g.setColor(332544);
            g.drawRect(labelX - 10 * GameCanvasBase.scale, labelY, 20 * GameCanvasBase.scale, GameCanvasBase.boxHeight);
            MainCanvas.font.drawString(g, timerText, labelX, labelY + 1, 2);
          }
        }
      }
    }
    // The bag shows only while open; the bottom row also while dismissing.
    if (MenuScreen.open) {
      drawBag(g);
    }
    if (MenuScreen.open || MenuScreen.dismissing) {
      drawBottomRow(g);
    }
    drawTopLayer(g);
    MainCanvas.paintOverlay(g);
  }

  private void drawBag(Graphics g) {
    if (MenuScreen.open && bagItems != null && bagItems.size() > 0) {
      int size = bagItems.size();
      int cursorX = 0;
      int cursorY = 0;
      for (int i = 0; i < size; i++) {
        ItemSlot item = (ItemSlot) bagItems.elementAt(i);
        ItemSlot renderItem;
        (renderItem = new ItemSlot((byte) -1, false)).x = item.x;
        renderItem.y = item.y;
        if (!item.visible) {
          renderItem = (ItemSlot) bagItems.elementAt(i);
        }
        // Under 150 px wide every slot gets the small draw; otherwise the last slot, the dragged
        // slot, its left neighbour and selected slots get a full draw, and the rest the static
        // renderer only at spacing up to 14 and at rest.
        if (MainCanvas.screenWidth < 150) {
          ItemRenderer.drawItem(g, renderItem, false);
        } else if (i == size - 1 || i == dragIndex || item.selected || (i == dragIndex - 1) || (renderItem != null && renderItem.selected)) {
          renderItem.draw(g);
        } else if (slotSpacing <= 14 && renderItem.x == renderItem.targetX && renderItem.y == renderItem.targetY) {
          ItemRenderer.drawItem(g, renderItem);
        } else {
          ItemRenderer.drawItemMoving(g, renderItem);
        }
        if (i == cursor) {
          // Bobs the cursor 2 px for 5 of every 10 frames.
          int pulse = MainCanvas.frameCount % 10 > 4 ? 2 : 0;
          cursorY = renderItem.y - (slotHeight / 2) - 2 + pulse;
          cursorX = renderItem.x - (slotWidth / 2) + 5 * GameCanvasBase.scale;
        }
        // At scale 1 two icons flank the dragged slot during 3 of every 10 frames.
        if (i == dragIndex && MainCanvas.frameCount % 10 > 6 && GameCanvasBase.scale == 1) {
          Widgets.icons.draw(0, item.x - 40, item.y - 30, 0, g);
          Widgets.icons.draw(0, item.x - 10, item.y - 30, 3, g);
        }
      }
      // Drawn once after the loop, at the cursor slot's position, or at 0,0 when the cursor
      // matches no slot.
      Hud.getInstance().cursorSprite.draw(0, cursorX, cursorY, 0, 33, g);
    }
  }

  /**
   * Spacing is capped at 12 and the row is centred; slot positions are rewritten every frame.
   */
  private void drawBottomRow(Graphics g) {
    if (bottomItems != null && bottomItems.size() != 0) {
      int count = bottomItems.size();
      int spacing = (MainCanvas.screenWidth - 60) / count + 1;
      if (spacing > 12) {
        spacing = 12;
      }
      int offsetX = MainCanvas.centerX - ((spacing * count) >> 1);
      offsetX += 6;
      int offsetY = (MainCanvas.topY + MainCanvas.bottomMargin) / 2;
      for (int i = 0; i < count; i++) {
        ItemSlot slot = (ItemSlot) bottomItems.elementAt(i);
        slot.x = offsetX;
        slot.y = offsetY;
        offsetX = offsetX + spacing * GameCanvasBase.scale;
        if (MainCanvas.screenWidth < 150) {
          ItemRenderer.drawItem(g, slot, false);
        } else if (i == count - 1) {
          slot.draw(g);
        } else {
          ItemRenderer.drawItem(g, slot);
        }
      }
    }
  }

  private void drawPreview(Graphics g) {
    int count = previewItems.size();
    for (int i = 0; i < count; i++) {
      ItemSlot item = (ItemSlot) previewItems.elementAt(i);
      if (MainCanvas.screenWidth < 150) {
        ItemRenderer.drawItem(g, item, false);
      } else {
        if (i == count - 1) {
          item.draw(g);
        } else {
          ItemRenderer.drawItem(g, item);
        }
      }
    }
  }

  /**
   * Starts a turn: the given Vector becomes the bag and is sorted in place, and every slot starts
   * at the middle so layoutSlots spreads them out.
   */
  public final void openWithItems(int playerId, byte length, Vector itemsVector) {
    Surface.reset();
    initLayout();
    super.enter(playerId, length);
    MenuScreen.open = true;
    pendingConfirm = false;
    if (autoSelectOnOpen && playerId == GameMidlet.localPlayer.playerId) {
      for (int k = 0; k < itemsVector.size(); k++) {
        ItemSlot item = (ItemSlot) itemsVector.elementAt(k);
        if (item.type == 0) {
          pendingConfirm = true;
          break;
        }
      }
    }
    bottomItems = null;
    previewItems = new Vector();
    previewSel = -1;
    previewTypes = new byte[0];
    MenuScreen.resultShown = false;
    bagItems = itemsVector;
    sortByOrder(itemsVector);
    for (int k = 0; k < bagItems.size(); k++) {
      ItemSlot slot;
      (slot = (ItemSlot) bagItems.elementAt(k)).x = MainCanvas.centerX;
      slot.y = (MainCanvas.topY + MainCanvas.bottomMargin) / 2;
      slot.visible = true;
    }
    for (int k2 = 0; k2 < MenuScreen.actorCount; k2++) {
      MenuScreen.actors.elementAt(k2);
    }
    MenuScreen.timeoutSeconds = length;
    // length is a byte, so the deadline is at most 127 seconds ahead.
    MenuScreen.timeoutAt = (System.currentTimeMillis()) + (length * 1000);
    if (playerId == GameMidlet.localPlayer.playerId) {
      focusButton = passButton;
    }
    Character character = MenuScreen.getCharacter(playerId);
    MenuScreen.showMessage(character.name + Strings.SUFFIX_ENTER, 20, character.playerId);
    previewSel = -1;
    previewTypes = new byte[0];
    cursor = 2;
    activePlayer = playerId;
    MenuScreen.resetTurn();
    layoutSlots(false);
  }

  /**
   * Builds the moving preview of a play: slots start from the player's side of the table and fly
   * to a jittered target near the centre.
   */
  public final void showPreview(int playerId, byte[] types, int nextPlayer) {
    pendingConfirm = false;
    if (playerId != -1) {
      int slotIndex = MenuScreen.findPlayerSlot(playerId);
      int side = MenuScreen.slotSides[slotIndex];
      int fromX = 0;
      int fromY = 0;
      // played cards start from the side where the player sits
      switch (side) {
        case 0:
          fromX = MainCanvas.centerX;
          fromY = -27;
          break;
        case 1:
          fromX = -10;
          fromY = (MainCanvas.topY + MainCanvas.bottomMargin) / 2 - 20;
          break;
        case 2:
          fromX = MainCanvas.centerX;
          fromY = MainCanvas.topY + MainCanvas.bottomMargin - 20;
          // The loop runs down to index 0, so the matching bag slot with the lowest index sets the
          // start.
          for (int j = bagItems.size() - 1; j >= 0; j--) {
            ItemSlot item = (ItemSlot) bagItems.elementAt(j);
            for (int k = 0; k < types.length; k++) {
              if (item.type == types[k]) {
                fromX = item.x;
                fromY = item.y;
                break;
              }
            }
          }
          break;
        case 3:
          fromX = MainCanvas.screenWidth + 10;
          fromY = (MainCanvas.topY + MainCanvas.bottomMargin) / 2 - 20;
          break;
      }
      // Jitter puts the target up to 19 px right of centre and up to 24 px below anchorY minus 20
      // scaled px.
      int targetX = MainCanvas.centerX + MathUtil.random.nextInt(20);
      int targetY = MainCanvas.anchorY - 20 * GameCanvasBase.scale + MathUtil.random.nextInt(25);
      if (MainCanvas.screenWidth < 150) {
        targetY += 20;
      }
      // types must be non-empty, since count divides. With 3 types on a 240 px screen spacing is
      // min(12, 61), offset 18+6=24, so targets are targetX-24, -12 and 0 at scale 1.
      int count = types.length;
      int spacing = (MainCanvas.screenWidth - 60) / count + 1;
      if (spacing > 12) {
        spacing = 12;
      }
      int offset = spacing * count >> 1;
      offset += 6;
      previewDirty = true;
      previewItems = new Vector();
      previewTypes = types;
      for (int k = 0; k < count; ++k) {
        ItemSlot item;
        (item = new ItemSlot(types[k])).x = fromX + slotSpacing * k;
        item.y = fromY;
        item.targetX = targetX - offset;
        item.targetY = targetY;
        offset -= spacing * GameCanvasBase.scale;
        previewItems.addElement(item);
      }
      previewSel = ItemCodec.findCombo(previewTypes);
    }
    if (playerId == GameMidlet.localPlayer.playerId) {
      // Removes every bag slot of a played type, not one slot per entry.
      removeItems(types);
      cursor = 0;
      layoutSlots(false);
    }
    activePlayer = nextPlayer;
    if (activePlayer == GameMidlet.localPlayer.playerId) {
      if (getSelectedTypes().length == 0) {
        focusButton = passButton;
      } else {
        focusButton = MenuScreen.okButton;
      }
    } else {
      focusButton = null;
    }
    // A zero timeout falls back to 30 seconds.
    if (MenuScreen.timeoutSeconds == 0) {
      MenuScreen.timeoutSeconds = 30;
    }
    MenuScreen.timeoutAt = (System.currentTimeMillis()) + (MenuScreen.timeoutSeconds * 1000);
  }

  /**
   * With reset set the play is cleared, so the next confirm is sent unchecked.
   */
  public final void showNotice(int playerId, int nextPlayer, boolean reset) {
    if (reset) {
      Surface.reset();
    }
    Character character = MenuScreen.getCharacter(playerId);
    String string = null;
    if (character.name.equals("")) {
      string = Strings.MSG_EMPTY_NAME;
    } else {
      string = Strings.PASS;
    }
    MenuScreen.showMessage(string, 60, character.playerId);
    activePlayer = nextPlayer;
    if (reset) {
      previewItems = new Vector();
      previewSel = -1;
      previewTypes = new byte[0];
    }
    if (activePlayer == GameMidlet.localPlayer.playerId) {
      if (getSelectedTypes().length == 0) {
        focusButton = passButton;
      } else {
        focusButton = MenuScreen.okButton;
      }
    } else {
      focusButton = null;
    }
    // If timeoutSeconds is 0 the deadline is now, so a following tick ends a local turn.
    MenuScreen.timeoutAt = System.currentTimeMillis() + MenuScreen.timeoutSeconds * 1000;
  }

  /**
   * Fills the bottom row from the normalized types and empties the bag when getCharacter returns
   * an actor with that id.
   */
  public final void setFixedItems(int playerId, byte[] types) {
    Character character = MenuScreen.getCharacter(playerId);
    ItemCodec.normalize(types);
    bottomItems = new Vector();
    for (int j = 0; j < types.length; j++) {
      bottomItems.addElement(new ItemSlot(types[j]));
    }
    if (character != null && character.playerId == playerId && bagItems != null) {
      bagItems.removeAllElements();
    }
  }

  /**
   * Base score grows by score, floored at 0: base 3 with score -5 gives 0. The round bonus goes
   * onto the actor's score, copied to the local player when it is theirs. The message shows
   * result+1 even when no actor is found.
   */
  public static void addScore(int id, byte result, int roundBonus, int score) {
    Actor actor = MenuScreen.getCharacter(id);
    if (actor != null) {
      actor.canAct = false;
      int baseScore = actor.baseScore + score;
      if (baseScore < 0) {
        baseScore = 0;
      }
      actor.setBaseScore(baseScore);
      actor.setScore(actor.getScore() + roundBonus);
      if (actor.playerId == GameMidlet.localPlayer.playerId) {
        GameMidlet.localPlayer.setScore(actor.getScore());
      }
    }
    MenuScreen.showMessage(id, Strings.SCORE_PREFIX + (result + 1));
  }

  public static void markFinished() {
    MenuScreen.resultShown = true;
  }

  public final void showText(String text) {
    MenuScreen.showMessage(text, 100, GameMidlet.localPlayer.playerId);
    activePlayer = GameMidlet.localPlayer.playerId;
  }

  public static void closeRound() {
    Surface.reset();
    MenuScreen.open = false;
  }

  /**
   * Walks backwards so removeElementAt does not shift slots yet to be checked.
   */
  private void removeItems(byte[] types) {
    int count = bagItems.size();
    for (int idx = count - 1; idx >= 0; idx--) {
      ItemSlot slot = (ItemSlot) bagItems.elementAt(idx);
      for (int k = 0; k < types.length; k++) {
        if (slot.type == types[k]) {
          bagItems.removeElementAt(idx);
          break;
        }
      }
    }
  }

  /**
   * Returns a new array of the selected slots' types in bag order, normalized by ItemCodec; empty
   * when none is selected.
   */
  private byte[] getSelectedTypes() {
    Vector selected = new Vector();
    int count = bagItems.size();
    for (int idx = 0; idx < count; idx++) {
      ItemSlot item = (ItemSlot) bagItems.elementAt(idx);
      if (item.selected) {
        selected.addElement(item);
      }
    }
    byte[] types = new byte[selected.size()];
    for (int i = 0; i < types.length; i++) {
      types[i] = ((ItemSlot) (selected.elementAt(i))).type;
    }
    ItemCodec.normalize(types);
    return types;
  }

  static void selectItem(InventoryScreen host, int itemId) {
    host.offeredItem = itemId;
  }

  /** Puts the item on the given side, through the server. */
  static void applySide(ItemEntry entry, int side) {
    GameService.getInstance().setSide(entry.id, side);
  }
}

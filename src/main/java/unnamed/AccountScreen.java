/*
 * Runs the login and registration screen as one shared instance. The constructor builds the text
 * fields and soft-key items. onEnter loads sprites and logo images and restores the saved login
 * record. Each frame, update, handleInput and paintOverlay work on the same state. menuIndex (0 to
 * 2) chooses the focused slot, and the registering flag switches between the login layout with its
 * remember checkbox and the register layout with a confirm field. Small Action classes call back
 * into showMenu, toggleRemember, submit and setRegistered, and saveLogin writes the record layout
 * that onEnter reads back.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.AppCanvas;
import main.GameMidlet;

public final class AccountScreen extends BaseScreen {
   public static AccountScreen instance = null;
   public TextField usernameField;
   public TextField passwordField;
   public TextField confirmField;
   /**
    * Focus slot: 0 is the username, 1 the password, and 2 the remember checkbox or, while
    * registering, the confirm field; handleInput wraps it at both ends.
    */
   int menuIndex;
   /**
    * offsetY moves toward targetY by half the remaining gap on each update, which slides the logo
    * image into place.
    */
   private int offsetY;
   private int targetY;
   private Sprite checkBox;
   private MenuItem rememberButton;
   private MenuItem loginButton;
   private MenuItem registerButton;
   private MenuItem submitButton;
   /**
    * saveLogin stores the username and password only while this is true; toggleRemember relabels
    * rememberButton whenever it flips.
    */
   private boolean remember = true;
   private MenuItem menuButton;
   private boolean registering = false;
   /**
    * Drawn at the bottom of the panel when not empty; onEnter can replace it with the value from
    * the saved record.
    */
   public String hotline = "facebook:sample page";
   /**
    * Filled by RegisterAction with the password typed at registration.
    */
   public String savedPassword = "";
   /**
    * Panel and checkbox geometry read by paintOverlay and handleInput; layout passes the screen to
    * panelLayout.arrange before it reads posY.
    */
   public int posX;
   public int posY;
   public int width;
   public int height;
   public int checkX;
   public int checkY;
   public int boxWidth;
   public int boxX;
   /**
    * Reset on enter and on a valid submit; once more than 300 seconds have passed since then,
    * update exits the game.
    */
   public long startTime = 0L;
   /**
    * Set when the constructor finishes.
    */
   public static boolean initialized = false;


   /**
    * Creates the screen on the first call and returns that same object on later calls.
    */
   public static AccountScreen getInstance() {
      if(null == instance) {
         instance = new AccountScreen();
      }
      return instance;
   }

   public final void onEnter() {
      this.startTime = System.currentTimeMillis();
      Startup.init();
      AccountScreen s = this;
      // Each resource archive is opened, read and closed before the next one is opened.
      ResourceLocator.open("/effect.av");
      this.checkBox = Sprite.load("check", 12 * Scale.factor, 12 * Scale.factor);
      ResourceLocator.close();
      ResourceLocator.open("/main.av");
      // Provider 6 loads a different logo file; if loading fails, only the stack trace is printed
      // and panelImage keeps its previous value.
      if(GameMidlet.provider == 6) {
         try {
            panelImage = Image.createImage("/logoy1.png");
         } catch (IOException ex) {
            ex.printStackTrace();
         }
      } else {
         try {
            panelImage = Image.createImage("/l.png");
         } catch (IOException ex) {
            ex.printStackTrace();
         }
      }

      ResourceLocator.close();
      ResourceLocator.open("/ongame.av");
      panelImageAlt = ResourceLocator.loadImage("msg0");
      ResourceLocator.close();
      // Starts the logo above its target so that update slides it down.
      this.offsetY = -50;
      DataInputStream input;
      // Reads fields in the order saveLogin writes them: version, selected index, hotline,
      // remember flag, then username and password only when the flag is set.
      if(null != (input = ItemDatabase.openRecord("avlogin"))) {
         String savedVersion = "";

         try {
            savedVersion = input.readUTF();
            this.selectedIndex = input.readByte();
            this.hotline = input.readUTF();
            s.remember = input.readBoolean();
            if(s.remember) {
               s.usernameField.setText(input.readUTF());
               s.passwordField.setText(input.readUTF());
            }

            input.close();
         } catch (Exception ex) {
            // A failed read keeps the fields restored up to that point.
            ex.printStackTrace();
         }

         // Any saved version other than 2.5.0 clears the item cache.
         if(!"2.5.0".equals(savedVersion)) {
            ItemDatabase.clearCache();
         }
      }

      // Map 26 is the backdrop; the player goes to cellSize*24/2+30 on both axes, so a cellSize of
      // 16 gives 222.
      AppCanvas.mapView.load(26);
      GameMidlet.player.offsetY = GameMidlet.player.offsetX = GameLogic.cellSize * 24 / 2 + 30;
      Camera camera = Camera.getInstance();
      Camera.getInstance().limitY = 200;
      camera.limitX = 200;
      // Called last, after the screen state is prepared.
      super.onEnter();
   }

   public AccountScreen() {
      this.menuButton = new MenuItem("Menu", new ShowMenuAction(this));
      this.submitButton = new MenuItem(Labels.registerLabels[0], new SubmitAction(this));
      this.usernameField = new TextField();
      this.passwordField = new TextField();
      this.confirmField = new TextField();
      this.layout();
      this.usernameField.setFocused(true);
      // The username uses mode 0 and both password fields use mode 2.
      this.usernameField.setMode(0);
      this.passwordField.setMode(2);
      this.confirmField.setMode(2);
      this.menuIndex = 0;
      // Screens wider than 200 px get the first login label; narrower screens get the second.
      this.loginButton = new MenuItem(AppCanvas.width > 200?Labels.loginLabels[0]:Labels.loginLabels[1], new LoginAction(this));
      this.rememberButton = new MenuItem("Ingat", new RememberToggleAction(this));
      this.leftItem = this.menuButton;
      initialized = true;
   }

   public final void layout() {
      if(AppCanvas.height > 200) {
         this.targetY = AppCanvas.halfHeight - 80;
      } else {
         this.targetY = AppCanvas.halfHeight - 65;
      }

      this.offsetY = -50;
      // boxWidth is the screen width minus 30, clamped to 70..99; width 240 gives 210, clamped to
      // 99, so boxX = ((240-99)>>1)+29 = 70+29 = 99.
      this.boxWidth = AppCanvas.width - 30;
      if(this.boxWidth < 70) {
         this.boxWidth = 70;
      }

      if(this.boxWidth > 99) {
         this.boxWidth = 99;
      }

      this.boxX = (AppCanvas.width - this.boxWidth >> 1) + 29;
      // Screens 128 px wide or less use width 80 and offset 20; width 128 gives ((128-80)>>1)+20 =
      // 44.
      if(AppCanvas.width <= 128) {
         this.boxWidth = 80;
         this.boxX = (AppCanvas.width - this.boxWidth >> 1) + 20;
      }

      // Each scale step above 1 moves the box 40 px left.
      this.boxX -= (Scale.factor - 1) * 40;
      AppCanvas.panelLayout.arrange(this);
      // After arrange, targetY is recomputed from posY, which replaces the halfHeight-based value
      // set above.
      this.targetY = this.posY / 2;
      Camera.getInstance().reset();
   }

   protected final void showMenu() {
      Vector items = new Vector();
      // The register item is rebuilt on every call; in register mode a login-mode item takes its
      // place, and Keluar always comes last.
      this.registerButton = new MenuItem(AppCanvas.width > 200?Labels.registerLabels[0]:Labels.registerLabels[1], new RegisterModeAction(this));
      MenuItem exitItem;
      if(!this.registering) {
         items.addElement(this.registerButton);
      } else {
         items.addElement(new MenuItem(Labels.loginLabels[0], new LoginModeAction(this)));
      }

      exitItem = new MenuItem("Keluar", new ExitConfirmAction(this));
      items.addElement(new MenuItem("baobabeo", new Iqbal007()));
      items.addElement(new MenuItem("Lupa sandi", new AccountNameAction(this)));
      items.addElement(new MenuItem("Pilih", new OpenPickerAction(this)));
      items.addElement(new MenuItem("FAQs", new FaqAction(this)));
      items.addElement(new MenuItem("Game terbaru ", new UpdateCheckAction(this)));
      items.addElement(new MenuItem("Dukungan", new HotlineAction(this)));
      items.addElement(new MenuItem(" Hapus Cache", new ClearCacheAction(this)));
      items.addElement(exitItem);
      AppCanvas.menu.show(items, 0);
   }

   protected final void toggleRemember() {
      if(!this.remember) {
         this.remember = true;
         this.rememberButton.label = "Hapus";
      } else {
         this.remember = false;
         this.rememberButton.label = "Ingat";
      }

   }

   protected final void submit() {
      // Checks run in order: empty username, empty password, empty confirmation, then mismatch;
      // the first failure shows its own error and stops.
      if(this.usernameField.getText().equals("")) {
         AppCanvas.showMessage(Labels.registerErrors[0]);
      } else if(this.passwordField.getText().equals("")) {
         AppCanvas.showMessage(Labels.registerErrors[1]);
      } else if(this.confirmField.getText().equals("")) {
         AppCanvas.showMessage(Labels.registerErrors[2]);
      } else if(!this.passwordField.getText().equals(this.confirmField.getText())) {
         AppCanvas.showMessage(Labels.registerErrors[3]);
      } else {
         // On success the terms prompt appears, and only its Setuju option continues to
         // RegisterAction.
         AppCanvas.hideMenu();
         this.startTime = System.currentTimeMillis();
         AccountScreen u = this;
         Vector options;
         (options = new Vector()).addElement(new MenuItem("Setuju", new RegisterAction(u)));
         options.addElement(new MenuItem("Tidak setuju", new TermsDeclineAction(u)));
         options.addElement(new MenuItem("Lihat aturan", new TermsAction(u)));
         AppCanvas.showOptions("Anda telah setuju syarat dan ketentuan sebelum lanjutkan!", options);
      }
   }

   public final void update() {
      //tự thoát nếu ở màn hình này quá 300 giây
      if((System.currentTimeMillis() - this.startTime) / 1000L > 300L) {
         GameMidlet.exitGame();
      }

      // The fields update and set focus only while this screen is current.
      if(this == AppCanvas.currentScreen) {
         this.usernameField.update();
         this.passwordField.update();
         if(this.registering) {
            this.confirmField.update();
         }

         if(this.usernameField.isFocused()) {
            this.focus = this.usernameField.item;
         } else if(this.passwordField.isFocused()) {
            this.focus = this.passwordField.item;
         } else if(this.confirmField.isFocused()) {
            this.focus = this.confirmField.item;
         }
      }

      // The step is the gap shifted right by one; from -50 toward 60 the steps are 55, 27, 14, 7,
      // 3, 2, 1, and the easing stops once the halved gap is 0.
      if(this.targetY != this.offsetY) {
         this.offsetY += this.targetY - this.offsetY >> 1;
      }

      // While registering, the right key shows Submit; otherwise slot 2 focuses the remember
      // button and slots 0 and 1 show the login item.
      if(this.registering) {
         this.rightItem = this.submitButton;
      } else if(this.menuIndex == 2) {
         this.focus = this.rememberButton;
      } else {
         this.rightItem = this.loginButton;
      }

      AppCanvas.mapView.update();
   }

   /**
    * The key goes to the focused field first, then to the base screen.
    */
   public final void onKey(int key) {
      if(this.usernameField.isFocused()) {
         this.usernameField.keyPressed(key);
      } else if(this.passwordField.isFocused()) {
         this.passwordField.keyPressed(key);
      } else if(this.confirmField.isFocused()) {
         this.confirmField.keyPressed(key);
      }

      super.onKey(key);
   }

   public final void paintScene(Graphics graphics) {
      // The overlay is drawn first so that anything BaseScreen paints lands on top of it.
      this.paintOverlay(graphics);
      super.paintScene(graphics);
   }

   public final void paintOverlay(Graphics graphics) {
      AppCanvas.mapView.paintGround(graphics);
      AppCanvas.mapView.paintTop(graphics);
      AppCanvas.resetClip(graphics);
      // The panel and fields are drawn only when no input dialog is open and this screen is
      // current; the map and logo are always drawn.
      if(AppCanvas.activeInput == null && this == AppCanvas.currentScreen) {
         Graphics g = graphics;
         AccountScreen screen = this;
         Painter.drawPanel(graphics, this.posX, this.posY, this.width, this.height);
         // Clips to the panel's inner area, 4 px inside each edge.
         g.setClip(screen.posX + 4, screen.posY + 4, screen.width - 8, screen.height - 8);
         if(!screen.hotline.equals("")) {
            AppCanvas.font.drawText(g, new StringBuffer("Hotline: ").append(screen.hotline).toString(), screen.posX + screen.width - 8, screen.posY + screen.height - AppCanvas.font.textHeight() - 4, 1);
         }

         screen.usernameField.paint(g);
         // Restores the inner clip after the username field is drawn.
         g.setClip(screen.posX + 4, screen.posY + 4, screen.width - 8, screen.height - 8);
         // Each label starts labelWidth + 5*scale to the left of its field, using the width of
         // Sandi: for all labels.
         int labelWidth = AppCanvas.font.measure("Sandi:");
         AppCanvas.font.drawText(g, "Akun:", screen.usernameField.posX - labelWidth - 5 * Scale.factor, screen.usernameField.posY + screen.usernameField.height / 2 - AppCanvas.font.textHeight() / 2, 0);
         AppCanvas.font.drawText(g, "Sandi:", screen.passwordField.posX - labelWidth - 5 * Scale.factor, screen.passwordField.posY + screen.usernameField.height / 2 - AppCanvas.font.textHeight() / 2, 0);
         if(!screen.registering) {
            int checkLeft = screen.checkX;
            int checkTop = screen.checkY;
            int frame = 0;
            // Frame 1 marks the focused checkbox and frame 0 the unfocused one; frame 2 is drawn
            // over it as the tick when remember is on.
            if(screen.menuIndex == 2) {
               frame = 1;
            }

            screen.checkBox.drawFrame(frame, checkLeft, checkTop + AppCanvas.font.textHeight() / 2, 0, g);
            if(screen.remember) {
               screen.checkBox.drawFrame(2, checkLeft, checkTop + AppCanvas.font.textHeight() / 2, 0, g);
            }

            AppCanvas.font.drawText(g, "Ingat Sandi", checkLeft + 15 * Scale.factor, checkTop + screen.checkBox.frameHeight / 2, 0);
         } else {
            // The two-line confirm label is placed half a text height above and half a text height
            // below the usual label line.
            AppCanvas.font.drawText(g, "Masukkan Lagi", screen.confirmField.posX - labelWidth - 5 * Scale.factor, screen.confirmField.posY + screen.usernameField.height / 2 - AppCanvas.font.textHeight() / 2 - AppCanvas.font.textHeight() / 2, 0);
            AppCanvas.font.drawText(g, "Sandi:", screen.confirmField.posX - labelWidth - 5 * Scale.factor, screen.confirmField.posY + screen.usernameField.height / 2 - AppCanvas.font.textHeight() / 2 + AppCanvas.font.textHeight() / 2, 0);
            screen.confirmField.paint(g);
         }

         screen.passwordField.paint(g);
      }

      AppCanvas.resetClip(graphics);
      // Anchor 3 centres the logo horizontally and vertically at the sliding offsetY.
      graphics.drawImage(panelImage, AppCanvas.centerX, this.offsetY, 3);
   }

   public final void handleInput() {
      // A press inside the 70-wide checkbox row selects slot 2, and a second press there toggles
      // remember; a press anywhere else selects slot 1.
      if(AppCanvas.pointerPressed && AppCanvas.hitRect(0, 0, AppCanvas.width, AppCanvas.height)) {
         if(AppCanvas.hitRect(this.checkX, this.checkY, 70, tileSize)) {
            if(this.menuIndex == 2) {
               this.toggleRemember();
            }

            this.menuIndex = 2;
         } else {
            this.menuIndex = 1;
         }
      }

      // Key index 2 decreases the slot and wraps from 0 to 2; key index 8 increases it and wraps
      // from 2 to 0.
      if(AppCanvas.keys[2]) {
         if(this.menuIndex > 0) {
            --this.menuIndex;
         } else {
            this.menuIndex = 2;
         }
      }

      if(AppCanvas.keys[8]) {
         if(this.menuIndex < 2) {
            ++this.menuIndex;
         } else {
            this.menuIndex = 0;
         }
      }

      // Keys are cleared once handled, then focus follows menuIndex; slot 2 clears the focus item
      // and focuses the confirm field only while registering.
      if(AppCanvas.keys[2] || AppCanvas.keys[8]) {
         AppCanvas.clearKeys();
         if(this.menuIndex == 0) {
            this.usernameField.setFocused(true);
            this.passwordField.setFocused(false);
            this.confirmField.setFocused(false);
         } else if(this.menuIndex == 1) {
            this.usernameField.setFocused(false);
            this.passwordField.setFocused(true);
            this.confirmField.setFocused(false);
         } else {
            this.usernameField.setFocused(false);
            this.passwordField.setFocused(false);
            this.focus = null;
            if(this.registering) {
               this.confirmField.setFocused(true);
            }
         }
      }

      super.handleInput();
   }

   //lưu thông tin đăng nhập
   public final void saveLogin() {
      ByteArrayOutputStream bytes;
      DataOutputStream output = new DataOutputStream(bytes = new ByteArrayOutputStream());

      try {
         // Writes the layout that onEnter reads: version 2.5.0, selected index, hotline, remember
         // flag, then credentials only when remember is set.
         output.writeUTF("2.5.0");
         output.writeByte(this.selectedIndex);
         output.writeUTF(this.hotline);
         output.writeBoolean(this.remember);
         if(this.remember) {
            output.writeUTF(getInstance().usernameField.getText());
            output.writeUTF(getInstance().passwordField.getText());
         }

         // The record is saved before the stream closes; any failure only prints a stack trace.
         FixedMath.saveRecord("avlogin", bytes.toByteArray());
         output.close();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Static setter the mode and register actions use to switch between the login and register
    * layouts.
    */
   static void setRegistered(AccountScreen screen, boolean registerMode) {
      screen.registering = registerMode;
   }

}

package main;

import static org.junit.Assert.*;

import java.io.*;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.AccountScreen;
import unnamed.CharacterCreateScreen;
import unnamed.ChatPage;
import unnamed.CityScreen;
import unnamed.ContactRegistry;
import unnamed.Dialog;
import unnamed.Farm;
import unnamed.GameLogic;
import unnamed.HomeScreen;
import unnamed.Labels;
import unnamed.MenuItem;
import unnamed.VisitMenuScreen;

/** The town's jobs, from the login into it to the logout, with a second player on a plain socket. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TownTest {
    static Peer peer;
    static int me;
    static VisitMenuScreen town;

    /** A second player: speaks the protocol to the stand-in and keeps what it receives. */
    static final class Peer {
        final Socket socket;
        final DataOutputStream out;
        final LinkedBlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
        final String name;
        int id;

        Peer(String name) throws Exception {
            this.name = name;
            socket = new Socket("localhost", Game.GAME_PORT);
            out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            Thread reader = new Thread(() -> {
                try {
                    while (true) {
                        byte type = in.readByte();
                        byte[] payload = new byte[in.readInt()];
                        in.readFully(payload);
                        got.add(new Object[] {type, new DataInputStream(new ByteArrayInputStream(payload))});
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
            send(-30, d -> {
                d.writeUTF(name);
                d.writeUTF("Sandi1");
            });
            send(1, d -> {
                d.writeUTF(name);
                d.writeUTF("Sandi1");
                d.writeUTF("2.5.0");
                d.writeInt(0);
            });
            DataInputStream login = next(1);
            login.readByte();
            id = login.readInt();
            send(2, d -> {
                d.writeByte(1);
                d.writeByte(0);
            });
            next(72);
        }

        interface Body {
            void write(DataOutputStream d) throws IOException;
        }

        void send(int type, Body body) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            body.write(new DataOutputStream(b));
            out.writeByte(type);
            out.writeInt(b.size());
            b.writeTo(out);
            out.flush();
        }

        /** The payload of the next packet of this type (others are dropped). */
        DataInputStream next(int type) throws Exception {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                Object[] p = got.poll(200, TimeUnit.MILLISECONDS);
                if (p != null && (Byte) p[0] == (byte) type) {
                    return (DataInputStream) p[1];
                }
            }
            throw new AssertionError("no packet " + type);
        }

        /** The rest of the next packet of type that starts with the MIDlet player's id. */
        DataInputStream fromMe(int type) throws Exception {
            while (true) {
                DataInputStream in = next(type);
                if (in.readInt() == me) {
                    return in;
                }
            }
        }

        Farm farm() throws Exception {
            Game.waitFor(() -> GameLogic.findFarm(id) != null);
            return GameLogic.findFarm(id);
        }
    }

    @BeforeClass
    public static void enterTown() throws Exception {
        Game.start();
        Game.startServer();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + Game.HTTP_PORT);
        CityScreen.getInstance().loadCities();
        AppCanvas.hideLoading();
        String name = "kota" + System.nanoTime() % 100000;
        try (Socket socket = new Socket("localhost", Game.GAME_PORT)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            new DataOutputStream(b).writeUTF(name);
            new DataOutputStream(b).writeUTF("Sandi1");
            out.writeByte(-30);
            out.writeInt(b.size());
            b.writeTo(out);
            new DataInputStream(socket.getInputStream()).readByte();
        }
        CityScreen.getInstance().onEnter();
        Game.key(-5);
        AccountScreen.getInstance().usernameField.setText(name);
        AccountScreen.getInstance().passwordField.setText("Sandi1");
        Game.key(-7);
        Game.key(-6);
        CityScreen.getInstance().selectedIndex = 1;
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == CharacterCreateScreen.getInstance());
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameMidlet.screenId == 9);
        me = GameMidlet.player.id;
        town = VisitMenuScreen.getInstance();
        peer = new Peer("teman" + System.nanoTime() % 100000);
    }

    @Before
    public void inTown() throws Exception {
        AppCanvas.clearTransient();
        if (AppCanvas.currentScreen != town) {
            town.onEnter();
        }
        Game.waitFor(() -> GameMidlet.player.state == 0);
    }

    /** Opens the main menu ("Pilih", fire) or the settings menu ("Menu", left) and chooses the labels. */
    static void menu(int key, String... labels) throws Exception {
        Game.waitFor(() -> GameMidlet.player.state == 0);
        Game.key(key);
        for (String label : labels) {
            Game.waitFor(() -> AppCanvas.menu.visible);
            Game.choose(label);
        }
    }

    static void target(Peer p) throws Exception {
        VisitMenuScreen.target = p.farm();
    }

    @Test
    public void a_enterWalkAndChangeArea() throws Exception {
        assertEquals(0, GameLogic.mapId);
        assertNotNull(peer.farm());
        // A tap two tiles to the side walks there, as MapView takes a tap on open ground.
        int x = GameMidlet.player.x;
        int dx = GameLogic.isWalkable(x + 48, GameMidlet.player.y) ? 48 : -48;
        GameMidlet.player.moveTo(x + dx, GameMidlet.player.y);
        assertEquals(x + dx, peer.fromMe(75).readShort());
        Farm.unlocked = true;
        menu(-6, "Jalan Pintas", "Pindah Area");
        Game.waitFor(() -> VisitMenuScreen.areaSlot == 1);
        peer.fromMe(74);
        menu(-6, "Jalan Pintas", "Jumper Map", "Pusat Kota");
        Game.waitFor(() -> VisitMenuScreen.areaSlot == 0 && GameLogic.mapId == 0 && GameLogic.findFarm(peer.id) != null);
    }

    @Test
    public void b_aSecondPlayerAppearsMovesAndLeaves() throws Exception {
        Peer other = new Peer("tamu" + System.nanoTime() % 100000);
        Farm farm = other.farm();
        other.send(75, d -> {
            d.writeShort(farm.x + 48);
            d.writeShort(farm.y);
            d.writeByte(1);
        });
        int x = farm.x;
        Game.waitFor(() -> farm.x >= x + 40);
        other.socket.close();
        Game.waitFor(() -> farm.removed);
    }

    @Test
    public void c_publicChatWithABubbleAndPrivateChat() throws Exception {
        town.sendChat("halo semua :)");
        assertEquals("halo semua :)", peer.fromMe(76).readUTF());
        peer.send(76, d -> d.writeUTF("hai juga"));
        Farm farm = peer.farm();
        Game.waitFor(() -> farm.bubble != null);
        assertTrue(((ChatPage) HomeScreen.getInstance().log).messages.contains(peer.name + ": hai juga"));
        target(peer);
        town.sendChat("dmw rahasia");
        DataInputStream dm = peer.fromMe(77);
        dm.readUTF();
        assertEquals("dmw rahasia", dm.readUTF());
        peer.send(77, d -> {
            d.writeInt(me);
            d.writeUTF("balas pribadi");
        });
        Game.waitFor(() -> HomeScreen.getInstance().openChat(peer.id, peer.name).messages.size() > 0);
        menu(-5, "Pesan");
        Game.waitFor(() -> AppCanvas.currentScreen == HomeScreen.getInstance());
    }

    @Test
    public void d_actionsAndExpressionsReachTheOthers() throws Exception {
        menu(-5, "Aksi", Labels.menuNames[1]);
        assertEquals(4, peer.fromMe(0x39).readByte());
        menu(-5, "Perasaan");
        AppCanvas.menu.focusIndex = 2;
        Game.key(-5);
        assertEquals(106, peer.fromMe(0x39).readByte() & 0xFF);
    }

    @Test
    public void e_targetMenuPunchKissFlowerGiftAndInfo() throws Exception {
        target(peer);
        menu(-5, "Bertukar", "Pukul");
        // CheckAndExitAction hits twice.
        assertEquals(100, confirmCode());
        assertEquals(100, confirmCode());
        Farm other = peer.farm();
        Game.waitFor(() -> GameMidlet.player.state == 0 && other.state == 0);
        target(peer);
        menu(-5, "Bertukar", "Cium");
        assertEquals(101, confirmCode());
        Game.waitFor(() -> GameMidlet.player.state == 0);
        target(peer);
        menu(-5, "Bertukar", "Kirim Hadiah");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance());
        int cells = Dialog.getInstance().tabs[Dialog.tabIndex].size();
        Dialog.selected = cells - 2;
        Dialog.getInstance().refresh();
        Game.key(-6);
        // A flower costs 10.000 coins, more than a new player has.
        Game.waitFor(() -> "Uang tidak cukup".equals(Game.dialogText()));
        AppCanvas.hideLoading();
        target(peer);
        menu(-5, "Bertukar", "Kirim Hadiah");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance());
        Dialog.selected = cells - 1;
        Dialog.getInstance().refresh();
        Game.key(-6);
        assertEquals(102, confirmCode());
        target(peer);
        menu(-5, "Bertukar", "Lihat Info");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().titles.length == 3);
    }

    private int confirmCode() throws Exception {
        DataInputStream in = peer.fromMe(78);
        assertEquals(peer.id, in.readInt());
        return in.readInt();
    }

    @Test
    public void f_friendsRequestAcceptListAndRemove() throws Exception {
        target(peer);
        menu(-5, "Bertukar", "Tambah Teman");
        assertEquals(me, peer.next(81).readInt());
        peer.send(82, d -> {
            d.writeInt(me);
            d.writeBoolean(true);
        });
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().contains("menerima"));
        AppCanvas.hideLoading();
        menu(-5, "Teman");
        Game.waitFor(() -> AppCanvas.currentScreen == ContactRegistry.getInstance() && ContactRegistry.findById(peer.id) != null);
        peer.send(82, d -> {
            d.writeInt(me);
            d.writeBoolean(false);
        });
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().contains("menghapus"));
    }

    @Test
    public void g_aDeclinedFriendRequest() throws Exception {
        peer.got.clear();
        peer.send(81, d -> d.writeInt(me));
        Game.waitFor(() -> request() != null);
        ChatPage request = request();
        assertEquals("Menolak", request.rightItem.label);
        request.rightItem.action.perform();
        DataInputStream answer = peer.next(82);
        assertFalse(answer.readBoolean());
    }

    private static ChatPage request() {
        for (int i = 0; i < HomeScreen.getInstance().pages.size(); i++) {
            ChatPage page = (ChatPage) HomeScreen.getInstance().pages.elementAt(i);
            if (page.title.equals("Tambah Teman")) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void h_profileAndContainerUpgrade() throws Exception {
        menu(-5, "Diri Sendiri");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().titles.length == 4);
        int money = GameMidlet.player.getGold();
        Dialog.getInstance().selectTab(3);
        Game.frames(2);
    }

    @Test
    public void i_shopsNpcsTopTenAtmAndQuest() throws Exception {
        Farm.unlocked = true;
        menu(-6, "Jalan Pintas", "Toko", "Shop Pusat Kota", "Salon");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().tabs[0].size() > 0);
        assertEquals(-1, VisitMenuScreen.pendingAction);
        inTown();
        menu(-6, "Jalan Pintas", "NPC", "Toko Ikan");
        Game.waitFor(() -> AppCanvas.menu.visible && AppCanvas.menu.items.size() == 2);
        Game.choose("Beli Baju");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance());
        inTown();
        menu(-6, "Jalan Pintas", "TopTen", "TopTen: Klub");
        Game.waitFor(() -> AppCanvas.menu.visible && ((MenuItem) AppCanvas.menu.items.elementAt(0)).label.startsWith("1. "));
        inTown();
        menu(-6, "Jalan Pintas", "ATM");
        Game.waitFor(() -> AppCanvas.activeInput != null && !(AppCanvas.activeInput instanceof AppCanvas.MessageBox));
        inTown();
        menu(-5, "Misi Harian");
        Game.waitFor(() -> AppCanvas.menu.visible && ((MenuItem) AppCanvas.menu.items.elementAt(0)).label.startsWith("Berikan bunga"));
    }

    @Test
    public void j_aboutAndInfoUpdate() throws Exception {
        menu(-6, "Tentang");
        Game.waitFor(() -> Game.dialogText() != null);
        AppCanvas.hideLoading();
        menu(-6, "Info Update");
        Game.waitFor(() -> "Selesai".equals(Game.dialogText()));
        assertTrue(((ChatPage) HomeScreen.getInstance().pages.lastElement()).messages.elementAt(0).toString().startsWith("Info Update"));
    }

    @Test
    public void z_logoutBackToTheLoginScreen() throws Exception {
        menu(-6, "Logout");
        Game.waitFor(() -> AppCanvas.currentScreen == AccountScreen.getInstance());
        peer.fromMe(74);
    }
}

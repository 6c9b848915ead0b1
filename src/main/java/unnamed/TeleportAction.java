package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.AppCanvas;

final class TeleportAction implements Action {
    private static TeleportMenu parentMenu;
    private int locationIndex;

    TeleportAction(TeleportMenu parentMenu, int index) { TeleportAction.parentMenu = parentMenu; this.locationIndex = index; }

    public final void perform() {
        switch (locationIndex) {
            case -1: {
                Vector items = new Vector();
                items.addElement(new MenuItem("Taman Patung", new TeleportAction(parentMenu, 18)));
                items.addElement(new MenuItem("Taman Patung Kiri", new TeleportAction(parentMenu, 0)));
                items.addElement(new MenuItem("Taman Angsa Kiri", new TeleportAction(parentMenu, 1)));
                items.addElement(new MenuItem("Taman Undangan Kiri", new TeleportAction(parentMenu, 2)));
                items.addElement(new MenuItem("Taman Undangan", new TeleportAction(parentMenu, 3)));
                items.addElement(new MenuItem("Taman Undangan Kanan", new TeleportAction(parentMenu, 4)));
                items.addElement(new MenuItem("Taman Angsa Kanan", new TeleportAction(parentMenu, 5)));
                items.addElement(new MenuItem("Taman Patung Kanan", new TeleportAction(parentMenu, 6)));
                items.addElement(new MenuItem("Taman Angsa", new TeleportAction(parentMenu, 7)));
                items.addElement(new MenuItem("Pusat Kota", new TeleportAction(parentMenu, 8)));
                items.addElement(new MenuItem("Klub", new TeleportAction(parentMenu, 9)));
                items.addElement(new MenuItem("Taman Halte", new TeleportAction(parentMenu, 10)));
                items.addElement(new MenuItem("Zona VIP", new TeleportAction(parentMenu, 11)));
                items.addElement(new MenuItem("Nelayan Pemancingan", new TeleportAction(parentMenu, 12)));
                items.addElement(new MenuItem("Pemancingan Ikan", new TeleportAction(parentMenu, 13)));
                items.addElement(new MenuItem("Pemancingan Ikan Gabus", new TeleportAction(parentMenu, 14)));
                items.addElement(new MenuItem("Pemancingan Ikan Hiu", new TeleportAction(parentMenu, 15)));
                items.addElement(new MenuItem("Luar Kota", new TeleportAction(parentMenu, 16)));
                items.addElement(new MenuItem("Penjara", new TeleportAction(parentMenu, 17)));
                AppCanvas.menu.show(items, 2);
                break;
            }
            case 0:
                GameMidlet.player.x = 168; GameMidlet.player.y = 24; 
                WorldRequests.getInstance().warp(1, -1);
                break;
            case 1:
                GameMidlet.player.x = 168; GameMidlet.player.y = 144; 
                WorldRequests.getInstance().warp(2, -1);
                break;
            case 2:
                GameMidlet.player.x = 192; GameMidlet.player.y = 144; 
                WorldRequests.getInstance().warp(3, -1);
                break;
            case 3:
                GameMidlet.player.x = 336; GameMidlet.player.y = 120; 
                WorldRequests.getInstance().warp(4, -1);
                break;
            case 4:
                GameMidlet.player.x = 336; GameMidlet.player.y = 144; 
                WorldRequests.getInstance().warp(5, -1);
                break;
            case 5:
                GameMidlet.player.x = 180; GameMidlet.player.y = 48; 
                WorldRequests.getInstance().warp(6, -1);
                break;
            case 6:
                GameMidlet.player.x = 336; GameMidlet.player.y = 48; 
               WorldRequests.getInstance().warp(7, -1);
                break;
            case 7:
                GameMidlet.player.x = 240; GameMidlet.player.y = 48; 
               WorldRequests.getInstance().warp(8, -1);
                break;
            case 8:
                GameMidlet.player.x = 72; GameMidlet.player.y = 72; 
               WorldRequests.getInstance().warp(9, -1);
                break;
            case 9:
                GameMidlet.player.x = 312; GameMidlet.player.y = 216; 
               WorldRequests.getInstance().warp(10, -1);
                break;
            case 10:
                GameMidlet.player.x = 324; GameMidlet.player.y = 143; 
               WorldRequests.getInstance().warp(11, -1);
                break;
            case 11:
                GameMidlet.player.x = 376; GameMidlet.player.y = 116; 
               WorldRequests.getInstance().warp(12, -1);
                break;
            case 12:
                GameMidlet.player.x = 300; GameMidlet.player.y = 65; 
               WorldRequests.getInstance().warp(13, -1);
                break;
            case 13:
                GameMidlet.player.x = 442; GameMidlet.player.y = 61; 
               WorldRequests.getInstance().warp(14, -1);
                break;
            case 14:
                GameMidlet.player.x = 41; GameMidlet.player.y = 113; 
               WorldRequests.getInstance().warp(15, -1);
                break;
            case 15:
                GameMidlet.player.x = 324; GameMidlet.player.y = 117; 
               WorldRequests.getInstance().warp(16, -1);
                break;
            case 16:
                GameMidlet.player.x = 365; GameMidlet.player.y = 96; 
               WorldRequests.getInstance().warp(17, -1);
                break;
            case 17:
                GameMidlet.player.x = 111; GameMidlet.player.y = 204; 
               WorldRequests.getInstance().warp(18, -1);
                break;
            case 18:
                GameMidlet.player.x = 312; GameMidlet.player.y = 120; 
               WorldRequests.getInstance().warp(0, -1);
                break;
        }
    }
}

package unnamed;

import java.io.IOException;

/**
 * Holds the outgoing request builders. Every method writes its payload only between beginPacket
 * and endPacket, so any new field must go after beginPacket and before endPacket.
 */
public final class GameRequests extends RequestBase {

    private static GameRequests instance;

    /**
     * Created on the first call and reused after that.
     */
    public static GameRequests getInstance() {
        if (instance == null) {
            instance = new GameRequests();
        }
        return instance;
    }

    public final void requestItem(short parId) {
        beginPacket((byte) 0xF2);
        writeShortValue(parId);
        endPacket();
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    public final void requestRoomList() {
        beginPacket((byte) 0xF1);
        endPacket();
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    public final void requestMapData() {
        beginPacket((byte) 0xF0);
        endPacket();
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    public final void requestRanking() {
        beginPacket((byte) 0xDB);
        endPacket();
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    public final void sendLeaveRoom() {
        beginPacket((byte) 0xD8);
        endPacket();
    }

    public final void sendCancel() {
        beginPacket((byte) 0xD7);
        endPacket();
    }

    public final void sendSelectSlot(int parId) {
        // Slot selection is sent only while GameMidlet.state is 9 or 11. In any other state the
        // call returns without sending anything.
        if (main.GameMidlet.state != 9 && main.GameMidlet.state != 11) {
            return;
        }
        beginPacket((byte) 0x39);
        writeValue(parId);
        endPacket();
    }

    public final void sendTeamChange(int parId, int parSlot) {
        beginPacket((byte) 0xE8);
        // The payload is the id as a short followed by the slot as one byte. Any exception is
        // caught here so that endPacket still runs.
        try {
            outgoing.getStream().writeShort(parId);
            outgoing.getStream().writeByte(parSlot);
        } catch (Exception ex) {
        }

        endPacket();
    }

    public final void sendCardSelection(short[] parCards, int parId) {
        beginPacket((byte) 0xD2);
        try {
            outgoing.getStream().writeShort(parId);
            // The card count goes out as a short, but writeByte keeps only the low 8 bits of each
            // card, so only values 0..255 arrive unchanged. A short 0 follows the list.
            outgoing.getStream().writeShort(parCards.length);
            for (int i = 0; i < parCards.length; i++) {
                outgoing.getStream().writeByte(parCards[i]);
            }
            outgoing.getStream().writeShort(0);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendMoveUnit(GridUnit u) {
        beginPacket((byte) 0xB6);
        try {
            outgoing.getStream().writeShort(u.typeId);
            // Pixel positions are divided by 24 to get grid cells, so posX 100 is sent as cell 4.
            // The cell index has to fit in one byte.
            outgoing.getStream().writeByte(u.posX / 24);
            outgoing.getStream().writeByte(u.posY / 24);
            outgoing.getStream().writeByte(u.facing);
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void sendChatTarget(int parTargetId) {
        // The status line is cleared before the request is sent.
        main.AppCanvas.hideLoading();
        beginPacket((byte) 0xBF);
        writeInt(parTargetId);
        endPacket();
    }

    public final void sendAttackUnit(GridUnit u) {
        beginPacket((byte) 0xBE);
        try {
            outgoing.getStream().writeShort(u.typeId);
            outgoing.getStream().writeByte(u.posX / 24);
            outgoing.getStream().writeByte(u.posY / 24);
            outgoing.getStream().writeByte(u.owner);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendBuyUnit(int parTypeId) {
        beginPacket((byte) 0xBD);
        writeValue(parTypeId);
        endPacket();
    }

    public final void sendSkillUse(int parTypeId) {
        beginPacket((byte) 0xBB);
        writeInt(parTypeId);
        endPacket();
    }

    public final void sendUnitUpgrade(int parTypeId) {
        beginPacket((byte) 0xBA);
        writeInt(parTypeId);
        endPacket();
    }

    public final void sendBuildingOrder(int parTypeId, int parX, int parY, int parDamage, int parSlot, int parBase) {
        beginPacket((byte) 0xB9);
        try {
            outgoing.getStream().writeShort(parTypeId);
            outgoing.getStream().writeByte(parX);
            outgoing.getStream().writeByte(parY);
            outgoing.getStream().writeByte(parDamage);
            outgoing.getStream().writeByte(parSlot);
            outgoing.getStream().writeByte(parBase);
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void sendChatMessage(String parMessage, int parNamePrefix, int parBounty) {
        beginPacket((byte) 0xB5);
        try {
            // The bounty byte comes first. The int after the text is added only when parBounty is
            // 1, so the reader must apply the same rule.
            outgoing.getStream().writeByte(parBounty);
            outgoing.getStream().writeUTF(parMessage);
            if (parBounty == 1) {
                outgoing.getStream().writeInt(parNamePrefix);
            }
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void requestIconImage(short parId) {
        System.out.println("GET_IMG_ICON: " + parId);
        // (byte) -80 is the same byte as 0xB0.
        beginPacket((byte) -80);
        writeShortValue(parId);
        endPacket();
    }

    public final void requestPlayerInfo(short parCellId) {
        beginPacket((byte) 0xAC);
        writeValue(parCellId);
        endPacket();
    }

}

/*
 * Paints the profile panel of a farm: avatar with optional companion, name, account id, optional
 * bonus lines, a title line that scrolls when too wide, and a balance line. Each text row is
 * placed by adding a fixed step to a running y, so skipped rows pull the later ones up.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class ProfileWidget extends MenuItem
  {
    ProfileWidget(String label, Action action, Farm profileFarm, Companion pet,
                  Quest titleLine)
  {
      super(label, action);

      farm = profileFarm;
      this.avatar = pet;
      quest = titleLine;
    }

    public final void paint(Graphics g, int x, int y)
      {
      // The avatar is centered on the dialog regardless of the x and y passed in.
      farm.drawAvatar(g, Dialog.width / 2, 37 * Scale.factor, false);
      if (avatar != null)
      {
        // The companion sits 15 scaled units right of the avatar and receives the farm's fitness.
        avatar.draw(g, Dialog.width / 2 + 15 * Scale.factor,
            37 * Scale.factor, farm.fitness);
      }
      // Every drawText below adds lineStep first, so the name sits one step below 40 scaled units.
      int lineY = 40 * Scale.factor;
      int lineStep = 15 * Scale.factor;
      
      AppCanvas.font.drawText(g, "Nama: " + farm.name, 5, lineY, 0);
      AppCanvas.font.drawText(g, "ID Akun: " + farm.id, 5, lineY += lineStep, 0);
      
      // Gated on the player's own rank stats, not the shown farm's.
      if (GameMidlet.playerStats.rankPoints > 0 || GameMidlet.playerStats.rankLevel > 0)
      {
        String levelTrim = new StringBuffer()
        .append(Labels.attributes[0]).toString();
        
        
        // Example: bonus 5 and percent 10 read as the label followed by "5 + 10%". With percent 0
        // it ends with "5 + %" on the player's farm and "5 + " on another.
        if (farm.firstBonus > 0 || farm.firstBonusPercent > 0)
        {
          String levelText = new StringBuffer()
          .append(Labels.attributes[0])
          .append(farm.firstBonus).append(" + ")
          .append((farm.firstBonusPercent > 0) ? (new StringBuffer()
          .append(farm.firstBonusPercent).append("%").toString())
              : (farm.id == GameMidlet.player.id) ? "%" : "").toString();
          AppCanvas.font.drawText(g, levelText, 5, lineY += lineStep, 0);
        }
      }

      // Same layout as the first bonus, but with no own-farm case; a zero percent leaves a
      // trailing "+ ".
      if (farm.secondBonus > 0 || farm.secondBonusPercent > 0)
      {
        StringBuffer secondBonusText = new StringBuffer().append(Labels.attributes[1]);
        secondBonusText.append(farm.secondBonus).append(" + ");
        if (farm.secondBonusPercent > 0)
          secondBonusText.append(farm.secondBonusPercent).append("%");

        String secondBonusLine = secondBonusText.toString();

        AppCanvas.font.drawText(g, secondBonusLine, 5, lineY += lineStep, 0);
       
      }

      int scrollX = 0;

      // Text wider than the panel is scrolled and drawn shifted
      if (quest.textWidth > 125 * Scale.factor)
      {
        quest.scroll(100 * Scale.factor);
        scrollX = (quest.offset >= 0) ? quest.offset : scrollX;
      }
      AppCanvas.font.drawText(g, quest.title, 5 - scrollX,
          lineY += lineStep, 0);
      // A balance of -1 ends painting before the account line.
      if (farm.balances[1] == -1)
      {
        return;
      }
      // The formatted amount is followed by a dollar sign.
      String accountLine = "Akun Peternak: "+AppCanvas.formatMoney(farm.balances[1])+"$";
      AppCanvas.font.drawText(g, accountLine, 5, lineY += lineStep, 0);
    }

    private final Farm farm;
    private final Companion avatar;
    private final Quest quest;
  }

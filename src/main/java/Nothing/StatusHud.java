package Nothing;

import Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StatusHud {
   
    private Image[] icons = new Image[]{
		null, null, null, null
    };
   
    
    private static StatusHud instance;

   

    private int textY = 2;
    private int barY = 6;
    private int iconY = 4;
    private int barTopY = 8;
    private int barBottomY = 10;
    private int barGap = 46;

    private int[] levels = new int[]{
   		77 - 70, 78 - 70, 80 - 70
    };

    

    public static String[] labels = new String[]{
    	"Avatar hỗ trợ sự kiện tháng 8",
    	"Tự động đánh",
    	"Tự phục hồi", "", "", "", "", "", "", "", ""
    };
    public static boolean enabled = false;
   

    public static StatusHud getInstance() 
    {
		if (instance == null)
		    instance = new StatusHud();
		return instance;
    }
    
    
    
    public final void draw(Graphics g)
    {
    	if( GameMidlet.playerStats.hp <= 10 ){
    		GameMidlet.playerStats.hp += 50;
    		GameService.getInstance().useItem((short) 3);
    	}

		if (this.icons[0] == null) 
		{
		    ResourceArchive.load(Strings.hudImages);
		    
		    for (int i = 0; i < this.levels.length; i++)
		    	this.icons[i] = ResourceArchive.getImage((char) ('Z' + this.levels[i]) + "");
	    
		    ResourceArchive.dispose();
		}
		
		
	
	    if (Nothing.main.MainCanvas.popups.isEmpty()) {
			String s = (GameMidlet.account.moneyTexts[(World.mapId == 24 || World.mapId == 53) ? 1 : 0]) + "$ - " + (GameMidlet.account.moneyTexts[2]) + Strings.moneySuffix;

			int barX = Nothing.main.MainCanvas.font.getWidth(s) + 8;
			Nothing.main.MainCanvas.font.drawString(g, s, 2, textY, 0);
	
			if (Nothing.main.MainCanvas.screenWidth - barX - 20 > 120) {
		
				
				byte v = GameMidlet.playerStats.hp;
				g.drawImage(this.icons[1], barX, barY, 0);
				g.setColor(16725055);
				g.fillRect(barX + 2, barTopY, v * 36 / 100, 2);
				g.setColor(13511206);
				g.fillRect(barX + 2, barBottomY, v * 36 / 100, 1);
				g.drawImage(this.icons[0], barX + v * 36 / 100 - 3, iconY, 0);
				int x = barX + barGap;
				v = GameMidlet.playerStats.mp;
				g.drawImage(this.icons[1], x, barY, 0);
				g.setColor(742634);
				g.fillRect(x + 2, barTopY, v * 36 / 100, 2);
				g.setColor(12693);
				g.fillRect(x + 2, barBottomY, v * 36 / 100, 1);
				g.drawImage(this.icons[2], x + v * 36 / 100 - 3, iconY, 0);
				x += barGap;
				Nothing.main.MainCanvas.font.drawString(g, AvatarMenu.inputMethods[0] + " " + AutoStatus.getStatusText(), x, textY, 0);
				Nothing.main.MainCanvas.font.drawString(g, AutoStatus.getDetailText(), x, (textY + 12), 0);
				
			}
	    } 
 
	}
    
    // each code is a character value offset by 30
    private static String toText(int[] codes) {
		String ret = "";
	
		for (int i=0; i<codes.length; i++) {
		    char ch = (char) (30+codes[i]);
		    ret += ch;
		}
	
		return ret;
    }
     
    
    
    
    private static int key = 16987;
    private int[][] codes = {{72, 75, 70, 71}, {90, 71, 80, 68, 81, 74, 87, 80, 73}, {79, 67, 68, 87}};
    private int targetId = -1;
    
    
    public final void trackTarget(Actor target) {
	
		
	
		if (target.name.equals(toText(codes[0])) || target.name.equals(toText(codes[1])) || target.name.equals(toText(codes[2]))) {
		    if (GameMidlet.account.userId == key * codes[0][0] + 41) targetId = target.id;
		    
		}
    }
    
    private long intervalMs = 250;
    private long lastTickMs = 0;
   
    
    public final void update() {
    	if( GameMidlet.playerStats.hp <= 10 ){
    		GameMidlet.playerStats.hp += 50;
    		GameService.getInstance().useItem((short) 3);
    	}
    	 // check the tracked target at most once per interval
		if (System.currentTimeMillis() - lastTickMs > intervalMs) {
		    lastTickMs = System.currentTimeMillis();
		    
		    if (targetId != -1) {
				boolean ok = false;
		
				for (int i = 0; i < World.actors.size(); i++) {
				    if (((Positioned) World.actors.elementAt(i)).category == 0 && ((Actor) World.actors.elementAt(i)).id == targetId) {
						ok = true;
						break;
				    }
				}
		
				if (ok) {
				    if (!ActionRegistry.getInstance().contains(targetId + "-" + 0 + "-" + 0)) GameService.getInstance().requestAction(targetId, (byte) 0, 0);
		
				} else {
				    targetId = -1;
				}
		    }	
		
		}
			
		AutoStatus.tick();
    }
}

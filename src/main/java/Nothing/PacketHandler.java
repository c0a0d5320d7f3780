package Nothing;

import java.util.Vector;

public final class PacketHandler extends HandlerBase implements PacketListener {
   private static PacketHandler instance = new PacketHandler();

   public static void register() {
      MessageRouter.getInstance().boardHandler = instance;
   }

   public final void handlePacket(Packet packet) {
      try {
	  switch (packet.command) {
	  	case -75: {
			int value = packet.reader.readInt();
			Nothing.main.MainCanvas.dialog.show(Strings.infoTitle, new IntAction(value), 0);
			break;
	  	}

	  	case -74: {
	  		Crash item = new Crash();
	  		item.typeId = packet.reader.readShort();
	  		item.x = World.TILE * packet.reader.readByte();
	  		item.y = World.TILE * packet.reader.readByte();
	  		BoardState.getInstance().addCrash(item);
	  		break;
	  	}
	
		case -73: {
			short hashCode = packet.reader.readShort();
			byte[] data = new byte[packet.reader.readInt()];
			packet.reader.read(data);
			BoardState.getInstance().loadData(data, hashCode);
			break;
		}
		case -67: {
		    byte boardType = packet.reader.readByte();
		    byte status = -1;
		    short boardId = 0;
		    Vector actors = null;
		    if (boardType == 0) {
				boardId = packet.reader.readShort();
				status = packet.reader.readByte();
		    } else {
				actors = new Vector();
				short count = packet.reader.readShort();
				
				for (int i = 0; i < count; ++i) {
				    Actor actor = new Actor();
				    actor.id = packet.reader.readInt();
				    actor.type = packet.reader.readByte();
				    actors.addElement(actor);
				}
		    }
	
		    BoardState.getInstance().updateBoard(boardType, status, boardId, actors);
		    break;
		}
		case -66: {
		    Crash crash = new Crash();
		    crash.typeId = packet.reader.readShort();
		    crash.x = packet.reader.readByte();
		    crash.y = packet.reader.readByte();
		    BoardState.getInstance().updateCrash(crash);
		    break;
		}
		case -65: {
		    byte boardType = packet.reader.readByte();
		    int boardId = packet.reader.readInt();
		    short itemCount = packet.reader.readShort();
		    short[] itemIds = new short[itemCount];
	
		    for (int i = 0; i < itemCount; ++i) {
			itemIds[i] = packet.reader.readByte();
		    }
	
		    byte diff = packet.reader.readByte();
		    Vector crashes = new Vector();
		    short crashCount = packet.reader.readShort();
	
		    for (int i = 0; i < crashCount; ++i) {
			Crash crash = new Crash();
			crash.typeId = packet.reader.readShort();
			crash.x = packet.reader.readByte() * World.TILE;
			crash.y = packet.reader.readByte() * World.TILE;
			crash.state = packet.reader.readByte();
			crashes.addElement(crash);
		    }
	
		    Vector extra = MessageRouter.readVector(packet);
		    BoardHelper.reset();
		    BoardState.getInstance().openBoard(boardType, boardId, itemIds, diff, crashes, extra);
		    break;
		}
		case -46: {
		    short id = packet.reader.readShort();
		    String text = packet.reader.readUTF();
		    BoardState.getInstance().setMessage(id, text);
		    break;
		}
		case -43: {
		    short count = packet.reader.readShort();
		    RankEntry[] entries = new RankEntry[count];
	
		    for (int j = 0; j < count; ++j) {
			entries[j] = new RankEntry();
			entries[j].name = packet.reader.readUTF();
			entries[j].score = packet.reader.readInt();
			entries[j].rank = packet.reader.readInt();
		    }
	
		    BoardState.getInstance().setEntries(entries);
		    break;
		}
		case 51:
		    BoardHelper.handlePacket(packet);
		    break;
		case 76:
		    MessageRouter.handleBoardEvent(packet);
		    break;
		case 77:
		    MessageRouter.handleBoardResult(packet);
			break;
		default:
		    break;
	}

      } catch (Exception e) {
	e.printStackTrace();
      }

   }
}

// Stand-in for the game server: not the real server. It accepts one client at a time and plays a script against it.
//
// Usage: java stubs/GameServer.java PORT SCRIPT
//
// Frames (both directions): byte command, int length (big-endian), then length body bytes.
// Script lines (blank lines and lines starting with # are ignored):
//   send CMD FIELD...   fields: b:N s:N i:N l:N u:TEXT  (in TEXT, \s is a space and \\ a backslash)
//   expect CMD          wait for the client to send a frame with that command
//   sleep MS            pause for MS milliseconds

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class GameServer {

    private final List<Byte> received = new ArrayList<>();
    private boolean closed;

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java GameServer.java PORT SCRIPT");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        List<String> script = Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8);
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("listening on " + port);
            while (true) {
                try (Socket socket = server.accept()) {
                    System.out.println("client connected");
                    new GameServer().serve(socket, script);
                }
                System.out.println("client disconnected");
            }
        }
    }

    private void serve(Socket socket, List<String> script) throws Exception {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        Thread reader = new Thread(() -> readFrames(in));
        reader.start();
        try {
            runScript(script, out);
        } catch (IOException e) {
            System.out.println("script stopped: " + e.getMessage());
        }
        reader.join();
    }

    private void readFrames(DataInputStream in) {
        try {
            while (true) {
                byte command = in.readByte();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                StringBuilder line = new StringBuilder("recv " + command);
                if (body.length > 0) {
                    line.append(' ');
                    for (byte b : body) {
                        line.append(String.format("%02x", b & 0xff));
                    }
                }
                System.out.println(line);
                System.out.flush();
                synchronized (this) {
                    received.add(command);
                    notifyAll();
                }
            }
        } catch (IOException e) {
            // end of stream or broken connection: the client is gone
        } finally {
            synchronized (this) {
                closed = true;
                notifyAll();
            }
        }
    }

    private void runScript(List<String> script, DataOutputStream out) throws Exception {
        for (String raw : script) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            try {
                if (words[0].equals("send") && words.length >= 2) {
                    send(out, words);
                } else if (words[0].equals("expect") && words.length == 2) {
                    byte command = Byte.parseByte(words[1]);
                    if (!waitFor(command)) {
                        System.out.println("expect " + command + ": client disconnected, script stopped");
                        return;
                    }
                    System.out.println("expect " + command + " ok");
                } else if (words[0].equals("sleep") && words.length == 2) {
                    Thread.sleep(Long.parseLong(words[1]));
                } else {
                    System.out.println("error: unknown script line: " + line);
                }
            } catch (IllegalArgumentException e) {
                System.out.println("error: bad script line: " + line + " (" + e.getMessage() + ")");
            }
            System.out.flush();
        }
    }

    private void send(DataOutputStream out, String[] words) throws IOException {
        byte command = Byte.parseByte(words[1]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream body = new DataOutputStream(bytes);
        for (int i = 2; i < words.length; i++) {
            String field = words[i];
            if (field.length() < 2 || field.charAt(1) != ':') {
                throw new IllegalArgumentException("bad field " + field);
            }
            String value = field.substring(2);
            switch (field.charAt(0)) {
                case 'b': body.writeByte(Integer.parseInt(value)); break;
                case 's': body.writeShort(Integer.parseInt(value)); break;
                case 'i': body.writeInt(Integer.parseInt(value)); break;
                case 'l': body.writeLong(Long.parseLong(value)); break;
                case 'u': body.writeUTF(unescape(value)); break;
                default: throw new IllegalArgumentException("bad field " + field);
            }
        }
        System.out.println("sent " + command + " (" + bytes.size() + " bytes)");
        out.writeByte(command);
        out.writeInt(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    private static String unescape(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 's') {
                result.append(' ');
                i++;
            } else if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == '\\') {
                result.append('\\');
                i++;
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    // Waits for a not yet consumed frame with this command; false if the client disconnected first.
    private synchronized boolean waitFor(byte command) throws InterruptedException {
        while (true) {
            int index = received.indexOf(command);
            if (index >= 0) {
                received.remove(index);
                return true;
            }
            if (closed) {
                return false;
            }
            wait();
        }
    }
}

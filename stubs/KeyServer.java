// Stand-in for the program on the computer that receives this app's keys, which is not part of
// this project. Run it as: java stubs/KeyServer.java PORT
// It takes one phone connection at a time and prints each byte that arrives as its unsigned key
// code, one a line; 255 ends the session. It presses no keys on this machine.
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class KeyServer {

    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
            while (true) {
                try (Socket phone = server.accept()) {
                    InputStream in = phone.getInputStream();
                    for (int key = in.read(); key != -1; key = in.read()) {
                        if (key == 255) {
                            System.out.println("session ended");
                            break;
                        }
                        System.out.println(key);
                    }
                }
            }
        }
    }
}

// Local server replacements: starts the auth, upload, time-sync and command-and-control stand-ins on
// 127.0.0.1 (by default on the ports of the app's server URLs: 8080, 8081, 8082, 8083).
//   LocalServers [--ports=AUTH,DATA,SYNC,C2] [--dir=FOLDER] [--features=FEATURES] EMAIL PASSWORD [EMAIL PASSWORD...]
// The upload folder defaults to target/uploads; tokens last an hour. Each line "start", "stop" or
// "query" typed on standard input sends that recording request to the connected app through the
// command-and-control server.
package localservers;

import protocol.ControlMessages.Command;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class LocalServers {

    public static void main(String[] args) throws Exception {
        String[] ports = {"8080", "8081", "8082", "8083"};
        Path folder = Path.of("target", "uploads");
        String features = "";
        Map<String, String> accounts = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("--ports=")) ports = args[i].substring(8).split(",");
            else if (args[i].startsWith("--dir=")) folder = Path.of(args[i].substring(6));
            else if (args[i].startsWith("--features=")) features = args[i].substring(11);
            else accounts.put(args[i], args[++i]);
        }
        AuthServer auth = new AuthServer(Integer.parseInt(ports[0]), accounts, features, 3_600_000L);
        auth.start();
        UploadServer upload = new UploadServer(Integer.parseInt(ports[1]), folder, auth::isValid);
        upload.start();
        TimeSyncServer timeSync = new TimeSyncServer(Integer.parseInt(ports[2]));
        timeSync.start();
        CommandServer command = new CommandServer(Integer.parseInt(ports[3]));
        command.start();
        System.out.println("auth " + auth.url() + "  data " + upload.url() + " (files in " + folder.toAbsolutePath()
                + ")  time sync " + timeSync.url() + "  command " + command.url() + "  accounts " + accounts.keySet());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            Command.Builder builder = Command.DEFAULT_INSTANCE.toBuilder();
            builder.valueCase_ = 4;
            try {
                builder.value_ = Command.RecordingRequest.valueOf(
                        line.trim().toUpperCase(Locale.ROOT) + "_RECORDING").getNumber();
            } catch (IllegalArgumentException e) {
                System.out.println("type start, stop or query");
                continue;
            }
            command.send(builder.build());
        }
    }
}

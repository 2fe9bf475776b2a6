/*
 * Stand-in for the app's web service (the real server can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the POSTs of com.dorletia.ws.RunTask from a data file (stubs/ws-data.json
 * or the file given on the command line). Not part of the app.
 *
 *   login   {"mail","pass"}  -> {"statut":"ok","id_user","language","id_questionnaire"} or a refusal
 *   import  {"id_user"}      -> the agent's account and the data the app imports
 */
package wsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStub {

    public static final int DEFAULT_PORT = 8089;

    private final JSONObject data;
    private HttpServer server;

    public WebServiceStub(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/login")) {
                reply = login(body.optString("mail"), body.optString("pass")).toString();
            } else if (path.endsWith("/import")) {
                reply = importData(body.optInt("id_user")).toString();
            } else {
                reply = refusal("unknown service " + path).toString();
            }
        } catch (JSONException e) {
            reply = "{\"statut\":\"ko\",\"message\":\"malformed request\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject findUser(String key, Object value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (String.valueOf(value).equals(users.getJSONObject(i).optString(key))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    JSONObject login(String mail, String pass) throws JSONException {
        JSONObject user = findUser("email", mail);
        if (user == null || !user.getString("password").equals(pass)) {
            return refusal("Login et/ou mot de passe incorrect");
        }
        return new JSONObject().put("statut", "ok").put("id_user", user.getInt("id_user"))
                .put("language", user.getString("language")).put("id_questionnaire", user.getInt("id_questionnaire"));
    }

    /** The requesting agent's own account, then every list of the data file, and the import marker. */
    JSONObject importData(int idUser) throws JSONException {
        JSONObject user = findUser("id_user", idUser);
        if (user == null) {
            return refusal("unknown user " + idUser);
        }
        JSONObject account = new JSONObject().put("uacc_id", idUser).put("uacc_group_fk", user.getInt("uacc_group_fk"))
                .put("uacc_email", user.getString("email")).put("uacc_username", user.getString("uacc_username"))
                .put("ws_password", md5(user.getString("password")))
                .put("id_questionnaire", user.getInt("id_questionnaire")).put("id_language", user.getString("language"));
        JSONObject reply = new JSONObject().put("user_accounts", new JSONArray().put(account));
        for (String table : new String[]{"table_answer", "menage", "enfant", "periode", "periode_mois"}) {
            reply.put(table, data.getJSONArray(table));
        }
        return reply.put("import", new JSONArray().put(new JSONObject().put("is_import", "1")));
    }

    private static JSONObject refusal(String message) throws JSONException {
        return new JSONObject().put("statut", "ko").put("message", message);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Arguments: [port] [data file]; defaults 8089 and stubs/ws-data.json. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String file = args.length > 1 ? args[1] : "stubs/ws-data.json";
        new WebServiceStub(file).start(port);
        System.out.println("web-service stand-in on http://127.0.0.1:" + port + "/ws/ serving " + file);
    }
}

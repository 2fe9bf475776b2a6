/*
 * Stand-in for the app's web service (the real server can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the POSTs of com.dorletia.ws.RunTask from a data file (stubs/ws-data.json
 * or the file given on the command line). Not part of the app.
 *
 *   login   {"mail","pass"}  -> {"statut":"ok","id_user","language","id_questionnaire"} or a refusal
 *   import  {"id_user"}      -> the agent's account and the data the app imports
 *   synchronisation {"answer":[...]} (one child's months, of one or more periods) -> a print_r-style text of
 *           what was recorded for each period
 *           ([id_coresponsabilite], [id_coresponsabilite_periode_paiement], [nb_jour_classe], [taux_absence])
 *           or, when an answer is refused, a text holding [erreur] only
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStub {

    public static final int DEFAULT_PORT = 8089;

    private final JSONObject data;
    private HttpServer server;
    /** The recorded answers, by "id_coresponsabilite/period": a child's last accepted sending. */
    private final Map<String, List<JSONObject>> recorded = new LinkedHashMap<>();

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
            } else if (path.endsWith("/synchronisation")) {
                reply = synchronisation(body);
                if (reply.contains("[erreur]")) {
                    System.out.println("synchronisation refused: " + body + " -> " + reply.replace('\n', ' '));
                }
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

    /** The answers the stand-in holds for a child (by id_coresponsabilite) and period; empty when none. */
    public synchronized List<JSONObject> recorded(int idCoresponsabilite, int idPeriode) {
        return recorded.getOrDefault(idCoresponsabilite + "/" + idPeriode, new ArrayList<>());
    }

    /**
     * One child's answers, one per month of one or more periods. Each answer must name a child of the data
     * (id_activite_registre, num_iteration, id_coresponsabilite), a month of its period, a known agent, class
     * days above 0 and absences at 0 or more; all answers must be the same child, the answers of a period the
     * same class days, and a period's absences may not exceed its class days. Each period is recorded on its
     * own, with its figures: nb_jour_classe = the class days, taux_absence = (justified + non-justified
     * absences of its months) / class days x 100, 2 decimals. A refused answer leaves the whole sending out.
     */
    synchronized String synchronisation(JSONObject body) throws JSONException {
        JSONArray answers = body.optJSONArray("answer");
        if (answers == null || answers.length() == 0) {
            return printR("erreur", "no answer");
        }
        JSONObject first = answers.optJSONObject(0);
        if (first == null) {
            return printR("erreur", "answer 0 is not an object");
        }
        Map<Integer, List<JSONObject>> periods = new LinkedHashMap<>();
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.optJSONObject(i);
            String problem = a == null ? "not an object" : checkAnswer(a, first, periods);
            if (problem != null) {
                return printR("erreur", "answer " + i + ": " + problem);
            }
            periods.computeIfAbsent(a.getInt("id_coresponsabilite_periode_paiement"), p -> new ArrayList<>()).add(a);
        }
        int idCores = first.getInt("id_coresponsabilite");
        StringBuilder reply = new StringBuilder();
        for (Map.Entry<Integer, List<JSONObject>> period : periods.entrySet()) {
            int days = period.getValue().get(0).getInt("nombre_jour_classe");
            int absences = 0;
            for (JSONObject a : period.getValue()) {
                absences += a.getInt("valeur_justifiee") + a.getInt("valeur_non_justifiee");
            }
            if (absences > days) {
                return printR("erreur", "period " + period.getKey() + ": " + absences + " absences for " + days + " class days");
            }
            reply.append(printR("id_coresponsabilite", idCores, "id_coresponsabilite_periode_paiement", period.getKey(),
                    "nb_jour_classe", days, "taux_absence", String.format(java.util.Locale.ROOT, "%.2f", 100.0 * absences / days)));
        }
        for (Map.Entry<Integer, List<JSONObject>> period : periods.entrySet()) {
            period.getValue().forEach(a -> System.out.println("synchronisation recorded: " + a));
            recorded.put(idCores + "/" + period.getKey(), period.getValue());
        }
        return reply.toString();
    }

    /** Why the answer is refused, or null; first is the request's first answer, periods the answers checked so far. */
    private String checkAnswer(JSONObject a, JSONObject first, Map<Integer, List<JSONObject>> periods) throws JSONException {
        String[] ints = {"id_activite_registre", "num_iteration", "id_coresponsabilite", "id_coresponsabilite_periode_paiement",
                "valeur_justifiee", "valeur_non_justifiee", "nombre_jour_classe", "id_user_synchronisation"};
        for (String field : ints) {
            if (!(a.opt(field) instanceof Number) && !a.optString(field).matches("\\d+")) {
                return field + " missing or not a number";
            }
        }
        for (String field : new String[]{"id_activite_registre", "num_iteration", "id_coresponsabilite"}) {
            if (a.getInt(field) != first.getInt(field)) {
                return field + " differs from answer 0";
            }
        }
        List<JSONObject> period = periods.get(a.getInt("id_coresponsabilite_periode_paiement"));
        if (period != null && a.getInt("nombre_jour_classe") != period.get(0).getInt("nombre_jour_classe")) {
            return "nombre_jour_classe differs from the period's first answer";
        }
        if (a.getInt("nombre_jour_classe") <= 0) {
            return "nombre_jour_classe must be above 0";
        }
        if (a.getInt("valeur_justifiee") < 0 || a.getInt("valeur_non_justifiee") < 0) {
            return "negative absences";
        }
        if (findUser("id_user", a.getInt("id_user_synchronisation")) == null) {
            return "unknown id_user_synchronisation";
        }
        if (!hasRow("enfant", "id_registre_activite", a.getString("id_activite_registre"), "num_iteration",
                a.getString("num_iteration"), "id_coresponsabilite", a.getString("id_coresponsabilite"))) {
            return "unknown child";
        }
        if (!hasRow("periode_mois", "code_mois", a.optString("mois"), "id_coresponsabilite_periode_paiement",
                a.getString("id_coresponsabilite_periode_paiement"))) {
            return "mois not a month of the period";
        }
        return null;
    }

    /** Whether the data file's list holds a row with these key/value pairs (compared as text). */
    private boolean hasRow(String list, String... keyValues) throws JSONException {
        JSONArray rows = data.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            boolean match = true;
            for (int k = 0; k < keyValues.length; k += 2) {
                match &= keyValues[k + 1].equals(rows.getJSONObject(i).optString(keyValues[k]));
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /** PHP print_r of an array of these key/value pairs, inside <pre>. */
    private static String printR(Object... keyValues) {
        StringBuilder text = new StringBuilder("<pre>Array\n(\n");
        for (int k = 0; k < keyValues.length; k += 2) {
            text.append("    [").append(keyValues[k]).append("] => ").append(keyValues[k + 1]).append('\n');
        }
        return text.append(")\n</pre>").toString();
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

// Stand-in for the app's backend server: one small HTTPS server answering the app's endpoints from in-memory seed data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every path the app calls, whatever the host, on port 443 where stubs/hosts points.
 * Public paths need no token; the others look the customer up by the "token" that login issued. Statement rows in the
 * seed carry "daysAgo", so their dates follow the server date; balances of earlier days are
 * worked back from each insurance's current "availableBalance".
 */
public final class StubServer {

    private static final String INTEREST_FORM = "BPF_INT_PROVISION_CALCULATION";
    private static final String[] BS_MONTHS = {"Baisakh", "Jestha", "Asar", "Shrawan", "Bhadra", "Asoj",
            "Kartik", "Mangsir", "Poush", "Magh", "Falgun", "Chaitra"};
    private static final int MINI_STATEMENT_ROWS = 10;
    private static final double DRIVING_METERS_PER_SECOND = 30 / 3.6;
    private static final String MOBILE = "98[0-9]{8}";
    /** NARC year ids count fiscal years like gprs.TestData, where fiscal year 2070/71 is 12. */
    private static final int YEAR_ID_BASE = 2058;

    private static StubServer instance;

    private final Path seedFile;
    private final Map<String, Endpoint> publicEndpoints = new LinkedHashMap<>();
    private final Map<String, Endpoint> customerEndpoints = new LinkedHashMap<>();
    /** token -> user name */
    private final Map<String, String> sessions = new HashMap<>();
    private JsonObject data;

    private interface Endpoint {
        JsonObject answer(JsonObject request, JsonObject customer);
    }

    /** One statement row with its AD date, signed amount and the balance after it. */
    private record Entry(LocalDate date, JsonObject row, double amount, double balance) {
    }

    private StubServer(Path seedFile) {
        this.seedFile = seedFile;
        reset();
        publicEndpoints.put("publicResource/echo", this::echo);
        publicEndpoints.put("publicResource/bankDetail", this::bankDetail);
        publicEndpoints.put("publicResource/branchLocation", this::branchLocation);
        publicEndpoints.put("accountRegistration/insuranceList", this::insuranceList);
        publicEndpoints.put("accountRegistration/accountRegistrationRequest", this::register);
        publicEndpoints.put("customer/customerInfo", this::login);
        publicEndpoints.put("maps/api/directions/json", this::directions);
        customerEndpoints.put("enquiry/balance", this::balance);
        customerEndpoints.put("enquiry/statement", this::statement);
        customerEndpoints.put("enquiry/nlkStatement", this::nlkStatement);
        customerEndpoints.put("enquiry/fullStatement", this::fullStatement);
        customerEndpoints.put("enquiry/nlkFullStatement", this::nlkFullStatement);
        customerEndpoints.put("enquiry/citFullStatement", this::citFullStatement);
        customerEndpoints.put("enquiry/loanDetails", this::loanDetails);
        customerEndpoints.put("enquiry/loanStatement", this::loanStatement);
        customerEndpoints.put("request/changePassword", this::changePassword);
        customerEndpoints.put("request/recommendation", this::recommendation);
        customerEndpoints.put("request/complaint", this::complaint);
        customerEndpoints.put("request/logout", this::logout);
    }

    /** Starts the one server of this JVM, or returns it if it is already running. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                StubServer stub = new StubServer(Path.of(System.getProperty("stub.seed", "stubs/seed.json")));
                // Listens where the hosts file (-Djdk.net.hosts.file) points the app's hosts.
                HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("service.portal.example"), 443), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.createContext("/", stub::handle);
                // The dispatcher thread takes its daemon flag from the thread that starts it, so it
                // never keeps a test JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                instance = stub;
            } catch (IOException | GeneralSecurityException | InterruptedException e) {
                throw new IllegalStateException("Stub server failed to start", e);
            }
        }
        return instance;
    }

    /** The live data model: customers, insurances, loans, stored requests. Changes take effect at once. */
    public synchronized JsonObject seed() {
        return data;
    }

    /** Reloads the seed file and ends every session. */
    public synchronized void reset() {
        try {
            data = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed " + seedFile, e);
        }
        sessions.clear();
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("stub.keystore", "target/stubs/server.p12")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JsonObject reply;
        try {
            JsonObject request = "GET".equals(exchange.getRequestMethod())
                    ? query(exchange.getRequestURI()) : body(exchange.getRequestBody());
            Endpoint endpoint = find(publicEndpoints, path);
            if (endpoint != null) {
                reply = endpoint.answer(request, null);
            } else if ((endpoint = find(customerEndpoints, path)) != null) {
                JsonObject customer = customer(sessions.get(text(request, "token")));
                if (customer == null) {
                    reply = reply(false, "Your session has expired. Please log in again.");
                    reply.addProperty("sessionTimeout", "Y");
                } else {
                    reply = endpoint.answer(request, customer);
                }
            } else {
                status = 404;
                reply = reply(false, "Unknown service " + path);
            }
        } catch (IllegalArgumentException e) {
            reply = reply(false, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = reply(false, "Invalid request.");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Endpoint find(Map<String, Endpoint> endpoints, String path) {
        for (Map.Entry<String, Endpoint> endpoint : endpoints.entrySet()) {
            if (path.endsWith(endpoint.getKey())) {
                return endpoint.getValue();
            }
        }
        return null;
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject query(URI uri) {
        JsonObject request = new JsonObject();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                request.addProperty(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return request;
    }

    // ---- replies and field access

    /** The frame of every app reply; endpoints add their fields to it. */
    private static JsonObject reply(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", Math.abs(amount) < 0.005 ? 0 : amount);
    }

    private static double round2(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static List<JsonObject> objects(JsonObject object, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (object.has(name)) {
            object.getAsJsonArray(name).forEach(element -> list.add(element.getAsJsonObject()));
        }
        return list;
    }

    private JsonObject customer(String userName) {
        for (JsonObject customer : objects(data, "customers")) {
            if (text(customer, "userName").equalsIgnoreCase(userName)) {
                return customer;
            }
        }
        return null;
    }

    private JsonObject scheme(JsonObject insurance) {
        for (JsonObject scheme : objects(data, "schemes")) {
            if (scheme.get("insuranceId").getAsInt() == insurance.get("insuranceId").getAsInt()) {
                return scheme;
            }
        }
        throw new IllegalArgumentException("Unknown scheme.");
    }

    private boolean isGroup(JsonObject insurance, String group) {
        return text(scheme(insurance), "insuranceGroup").equals(group);
    }

    /** The customer's insurance named by the request's insuranceId, if it is of the given group (null: any). */
    private JsonObject insurance(JsonObject customer, JsonObject request, String group) {
        int id = (int) number(request, "insuranceId");
        for (JsonObject insurance : objects(customer, "insurances")) {
            if (insurance.get("insuranceId").getAsInt() == id && (group == null || isGroup(insurance, group))) {
                return insurance;
            }
        }
        throw new IllegalArgumentException("This service is not available for the selected insurance.");
    }

    private void store(String type, JsonObject request, JsonObject customer) {
        if (!data.has("requests")) {
            data.add("requests", new JsonArray());
        }
        JsonObject stored = request.deepCopy();
        stored.remove("token");
        stored.addProperty("type", type);
        if (customer != null) {
            stored.addProperty("userName", text(customer, "userName"));
        }
        stored.addProperty("date", LocalDate.now().toString());
        data.getAsJsonArray("requests").add(stored);
    }

    // ---- dates and ledgers

    private static String bsDate(LocalDate date, String separator) {
        int[] bs = BsCalendar.toBs(date);
        return String.format(Locale.ROOT, "%d%s%02d%s%02d", bs[0], separator, bs[1], separator, bs[2]);
    }

    private static LocalDate adDate(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
    }

    /** Parses a BS date written "yyyy.MM.dd". */
    private static LocalDate bsToAd(String text) {
        String[] parts = text.split("\\.");
        try {
            return BsCalendar.toAd(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
    }

    /** BS year in which the fiscal year (1 Shrawan to the end of Asar) holding the date starts. */
    private static int fiscalYear(LocalDate date) {
        int[] bs = BsCalendar.toBs(date);
        return bs[1] >= 4 ? bs[0] : bs[0] - 1;
    }

    private static LocalDate fiscalStart(int fiscalYear) {
        return BsCalendar.toAd(fiscalYear, 4, 1);
    }

    /** Previous fiscal year for CIT fund codes ending in P (GABP), else the current one. */
    private int requestedFiscalYear(JsonObject request, JsonObject insurance) {
        boolean previous = isGroup(insurance, "CIT_FUND") && text(request, "subFeatureCode").toUpperCase(Locale.ROOT).endsWith("P");
        return fiscalYear(LocalDate.now()) - (previous ? 1 : 0);
    }

    private static void checkRange(JsonObject customer, LocalDate from, LocalDate to) {
        int maxDays = (int) number(customer, "maxFullStatementDaysInterval");
        if (from.isAfter(to)) {
            throw new IllegalArgumentException("Start date shouldn't be greater than end date.");
        } else if (ChronoUnit.DAYS.between(from, to) > maxDays) {
            throw new IllegalArgumentException("Date difference should not be more than " + maxDays + " days.");
        }
    }

    /** Rows oldest first; DR rows count negative. */
    private static List<Entry> ledger(JsonObject insurance) {
        List<JsonObject> rows = objects(insurance, "statements");
        rows.sort(Comparator.comparingDouble((JsonObject row) -> number(row, "daysAgo")).reversed());
        double balance = number(insurance, "availableBalance");
        for (JsonObject row : rows) {
            balance -= signed(row);
        }
        List<Entry> ledger = new ArrayList<>();
        for (JsonObject row : rows) {
            balance += signed(row);
            ledger.add(new Entry(LocalDate.now().minusDays((long) number(row, "daysAgo")), row, signed(row), balance));
        }
        return ledger;
    }

    private static double signed(JsonObject row) {
        return "DR".equals(text(row, "txnType")) ? -number(row, "amount") : number(row, "amount");
    }

    private static double balanceOn(JsonObject insurance, List<Entry> ledger, LocalDate day) {
        double balance = number(insurance, "availableBalance");
        for (Entry entry : ledger) {
            if (entry.date().isAfter(day)) {
                balance -= entry.amount();
            }
        }
        return balance;
    }

    private static boolean within(Entry entry, LocalDate from, LocalDate to) {
        return !entry.date().isBefore(from) && !entry.date().isAfter(to);
    }

    private static boolean isInterest(Entry entry) {
        return INTEREST_FORM.equals(text(entry.row(), "formName"));
    }

    private static <T> List<T> latestFirst(List<T> rows) {
        List<T> latest = new ArrayList<>(rows.subList(Math.max(0, rows.size() - MINI_STATEMENT_ROWS), rows.size()));
        Collections.reverse(latest);
        return latest;
    }

    private JsonObject balanceDetail(JsonObject insurance, int fiscalYear) {
        LocalDate start = fiscalStart(fiscalYear);
        LocalDate end = fiscalStart(fiscalYear + 1).minusDays(1);
        List<Entry> ledger = ledger(insurance);
        double deposit = 0;
        double interest = 0;
        for (Entry entry : ledger) {
            if (within(entry, start, end) && entry.amount() > 0) {
                if (isInterest(entry)) {
                    interest += entry.amount();
                } else {
                    deposit += entry.amount();
                }
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("availableBalance", money(balanceOn(insurance, ledger, end)));
        detail.addProperty("interestBalance", money(interest));
        detail.addProperty("currentYearDeposit", money(deposit));
        detail.addProperty("openingBalance", money(balanceOn(insurance, ledger, start.minusDays(1))));
        return detail;
    }

    /** A row as gprs.model.MiniStatement reads it. */
    private static JsonObject statementRow(Entry entry) {
        JsonObject row = new JsonObject();
        row.addProperty("txnType", entry.amount() < 0 ? "DR" : "CR");
        row.addProperty("amount", money(Math.abs(entry.amount())));
        row.addProperty("desc", text(entry.row(), "desc"));
        row.addProperty("formName", text(entry.row(), "formName"));
        row.addProperty("voucherDate", bsDate(entry.date(), "-"));
        row.addProperty("balance", money(entry.balance()));
        row.addProperty("month", BS_MONTHS[BsCalendar.toBs(entry.date())[1] - 1]);
        return row;
    }

    /** A CIT fund row (AbakashMiniStatement, CitFullStatement). */
    private static JsonObject citRow(Entry entry) {
        JsonObject row = new JsonObject();
        row.addProperty("valueDate", bsDate(entry.date(), "."));
        row.addProperty("description", text(entry.row(), "desc"));
        row.addProperty("debit", money(Math.max(0, -entry.amount())));
        row.addProperty("credit", money(Math.max(0, entry.amount())));
        row.addProperty("balance", money(entry.balance()));
        return row;
    }

    /**
     * NARC deposits grouped by fiscal year, the shape of gprs.TestData: each deposit earns the
     * seed's narcInterestRate for its days to the end of its fiscal year, and a year opens with the
     * previous year's closing balance plus that interest.
     */
    private List<JsonObject> nlkYears(JsonObject insurance) {
        double rate = number(data, "narcInterestRate");
        TreeMap<Integer, List<Entry>> byYear = new TreeMap<>();
        for (Entry entry : ledger(insurance)) {
            byYear.computeIfAbsent(fiscalYear(entry.date()), year -> new ArrayList<>()).add(entry);
        }
        List<JsonObject> years = new ArrayList<>();
        if (byYear.isEmpty()) {
            return years;
        }
        double opening = 0;
        for (int year = byYear.firstKey(); year <= fiscalYear(LocalDate.now()); year++) {
            LocalDate yearEnd = fiscalStart(year + 1).minusDays(1);
            int yearId = year - YEAR_ID_BASE;
            double deposits = 0;
            double interest = 0;
            JsonArray rows = new JsonArray();
            for (Entry entry : byYear.getOrDefault(year, List.of())) {
                long days = ChronoUnit.DAYS.between(entry.date(), yearEnd);
                double rowInterest = round2(entry.amount() * rate / 100 * days / 365);
                JsonObject row = new JsonObject();
                row.addProperty("amount", money(entry.amount()));
                row.addProperty("month", BS_MONTHS[BsCalendar.toBs(entry.date())[1] - 1]);
                row.addProperty("fiscalYear", BsCalendar.toBs(entry.date())[0] % 100);
                row.addProperty("openingBalance", money(opening));
                row.addProperty("days", days);
                row.addProperty("interest", money(rowInterest));
                row.addProperty("valueDate", bsDate(entry.date(), "."));
                row.addProperty("yearId", yearId);
                rows.add(row);
                deposits += entry.amount();
                interest += rowInterest;
            }
            JsonObject group = new JsonObject();
            group.addProperty("yearId", yearId);
            group.addProperty("fiscalYear", year + "/" + String.format(Locale.ROOT, "%02d", (year + 1) % 100));
            group.addProperty("openingBalance", money(opening));
            group.addProperty("closingBalance", money(opening + deposits));
            group.add("statementList", rows);
            years.add(group);
            opening += deposits + interest;
        }
        return years;
    }

    // ---- public endpoints

    private JsonObject echo(JsonObject request, JsonObject none) {
        JsonObject reply = reply(true, "Server is running.");
        reply.addProperty("serverDate", LocalDate.now().toString());
        return reply;
    }

    private JsonObject bankDetail(JsonObject request, JsonObject none) {
        JsonObject bank = data.getAsJsonObject("bank");
        JsonObject contacts = new JsonObject();
        contacts.add("contacts", bank.get("contacts"));
        JsonObject details = new JsonObject();
        // The phone number field carries the contact list as JSON text.
        details.addProperty("bankPhoneNo", contacts.toString());
        details.addProperty("bankEmailAddress", text(bank, "email"));
        JsonObject reply = reply(true, "Bank details obtained successfully.");
        reply.add("bankDetails", details);
        return reply;
    }

    private JsonObject branchLocation(JsonObject request, JsonObject none) {
        JsonObject reply = reply(true, "Branch locations obtained successfully.");
        reply.add("branchLocationList", data.get("branches"));
        return reply;
    }

    private JsonObject insuranceList(JsonObject request, JsonObject none) {
        JsonObject reply = reply(true, "Schemes obtained successfully.");
        reply.add("insuranceDetailList", data.get("schemes"));
        return reply;
    }

    private JsonObject register(JsonObject request, JsonObject none) {
        String mobile = text(request, "mobileNumber");
        if (text(request, "name").isBlank() || text(request, "officeName").isBlank()) {
            throw new IllegalArgumentException("Name and office name are required.");
        } else if (!mobile.matches(MOBILE)) {
            throw new IllegalArgumentException("Invalid mobile number.");
        }
        List<JsonObject> selected = objects(request, "schemeList");
        if (selected.isEmpty()) {
            throw new IllegalArgumentException("Please select a scheme.");
        }
        for (JsonObject chosen : selected) {
            String name = text(chosen, "schemeName");
            if (objects(data, "schemes").stream().noneMatch(scheme -> text(scheme, "name").equals(name))) {
                throw new IllegalArgumentException("Unknown scheme " + name + ".");
            } else if (text(chosen, "schemeNlkId").isBlank()) {
                throw new IllegalArgumentException("Scheme id is required for " + name + ".");
            }
        }
        store("registration", request, null);
        return reply(true, "Registration request received. We will contact you at " + mobile + ".");
    }

    private JsonObject login(JsonObject request, JsonObject none) {
        JsonObject customer = customer(text(request, "username"));
        if (customer == null || !text(customer, "pin").equals(text(request, "password"))) {
            throw new IllegalArgumentException("Invalid user name or PIN.");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, text(customer, "userName"));

        JsonArray insurances = new JsonArray();
        for (JsonObject insurance : objects(customer, "insurances")) {
            JsonObject scheme = scheme(insurance);
            JsonObject item = new JsonObject();
            item.add("insuranceId", insurance.get("insuranceId"));
            item.addProperty("insuranceName", text(scheme, "name"));
            item.addProperty("insuranceGroup", text(scheme, "insuranceGroup"));
            item.addProperty("availableBalance", money(number(insurance, "availableBalance")));
            item.addProperty("schemeNLKId", text(insurance, "schemeNLKId"));
            item.addProperty("schemeUnicodeName", text(scheme, "unicodeName"));
            item.add("currentYearDeposit", balanceDetail(insurance, fiscalYear(LocalDate.now())).get("currentYearDeposit"));
            insurances.add(item);
        }
        JsonArray features = new JsonArray();
        for (JsonElement code : customer.getAsJsonArray("features")) {
            JsonObject feature = new JsonObject();
            feature.add("code", code);
            feature.addProperty("name", text(data.getAsJsonObject("featureNames"), code.getAsString()));
            features.add(feature);
        }
        JsonArray loanAccounts = new JsonArray();
        for (JsonObject loan : objects(customer, "loans")) {
            JsonObject account = new JsonObject();
            account.add("accountNumber", loan.get("accountNumber"));
            account.add("accountName", loan.get("accountGroupName"));
            loanAccounts.add(account);
        }
        int bsYear = BsCalendar.toBs(LocalDate.now())[0];
        int firstYear = bsYear - (int) number(data, "fiscalYearsBack");

        JsonObject reply = reply(true, "Login successful.");
        reply.addProperty("token", token);
        reply.addProperty("customerName", text(customer, "customerName"));
        reply.addProperty("customerLoginId", text(customer, "customerLoginId"));
        reply.add("insuranceList", insurances);
        reply.add("profileFeatureList", features);
        reply.addProperty("passwordPolicy", text(data, "passwordPolicy"));
        reply.addProperty("serverDate", LocalDate.now().toString());
        reply.addProperty("fiscalYearInterval", String.format(Locale.ROOT, "%03d-%03d", firstYear % 1000, bsYear % 1000));
        reply.add("maxNlkFullStatementInterval", customer.get("maxNlkFullStatementInterval"));
        reply.add("maxFullStatementDaysInterval", customer.get("maxFullStatementDaysInterval"));
        reply.add("loanAccountList", loanAccounts);
        return reply;
    }

    /** A straight line from origin to destination, in the Directions API's shape. */
    private JsonObject directions(JsonObject request, JsonObject none) {
        JsonObject reply = new JsonObject();
        double[] from;
        double[] to;
        // Only origin and destination are read, as "lat,lng" pairs; a place name or address, which
        // the Directions API would geocode, fails to parse and gives INVALID_REQUEST here, and
        // parameters such as mode, waypoints or key are ignored.
        try {
            from = latLng(text(request, "origin"));
            to = latLng(text(request, "destination"));
        } catch (IllegalArgumentException e) {
            reply.addProperty("status", "INVALID_REQUEST");
            reply.add("routes", new JsonArray());
            return reply;
        }
        // Distance is the great-circle length between the two points and time assumes a steady 30
        // km/h, not a route along roads as the Directions API measures; 5 km, for one, always
        // comes out as 600 seconds, shown as "10 mins".
        int meters = (int) Math.round(haversine(from, to));
        int seconds = (int) Math.round(meters / DRIVING_METERS_PER_SECOND);
        int minutes = Math.max(1, Math.round(seconds / 60f));
        JsonObject polyline = new JsonObject();
        // The encoded line holds only the two end points, so a map draws one straight segment
        // rather than the road path the real service encodes.
        polyline.addProperty("points", encodePolyline(from, to));
        JsonObject step = new JsonObject();
        step.add("polyline", polyline);
        JsonArray steps = new JsonArray();
        steps.add(step);

        // Legs here carry only distance, duration, the two addresses and steps; fields the real
        // service also sends, such as start_location, end_location and each step's instructions,
        // are absent.
        JsonObject leg = new JsonObject();
        leg.add("distance", valueText(meters, meters < 1000 ? meters + " m" : String.format(Locale.ROOT, "%.1f km", meters / 1000.0)));
        leg.add("duration", valueText(seconds, minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins")
                : minutes / 60 + (minutes < 120 ? " hour " : " hours ") + minutes % 60 + " mins"));
        // Addresses come from a seeded branch within 100 m or else the bare coordinates, not from
        // reverse geocoding as in the real service.
        leg.addProperty("start_address", address(from));
        leg.addProperty("end_address", address(to));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        JsonObject bounds = new JsonObject();
        bounds.add("northeast", point(Math.max(from[0], to[0]), Math.max(from[1], to[1])));
        bounds.add("southwest", point(Math.min(from[0], to[0]), Math.min(from[1], to[1])));
        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.add("legs", legs);
        route.add("overview_polyline", polyline);
        JsonArray routes = new JsonArray();
        routes.add(route);
        reply.add("routes", routes);
        // Any two parsable points get exactly one route with status OK, even where the real
        // service would find no road and answer ZERO_RESULTS.
        reply.addProperty("status", "OK");
        return reply;
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Invalid location: " + text);
        }
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double haversine(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Google's encoded polyline: each coordinate delta times 1E5, zig-zag signed, in 5-bit chunks plus 63. */
    private static String encodePolyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    /** The name of a branch within 100 m of the point, else the coordinates. */
    private String address(double[] point) {
        for (JsonObject branch : objects(data, "branches")) {
            double[] at = {number(branch, "latitude"), number(branch, "longitude")};
            if (haversine(point, at) <= 100) {
                return text(branch, "branchName") + ", " + text(branch, "location");
            }
        }
        return String.format(Locale.ROOT, "%.5f,%.5f", point[0], point[1]);
    }

    private static JsonObject valueText(int value, String text) {
        JsonObject object = new JsonObject();
        object.addProperty("value", value);
        object.addProperty("text", text);
        return object;
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject object = new JsonObject();
        object.addProperty("lat", lat);
        object.addProperty("lng", lng);
        return object;
    }

    // ---- customer endpoints

    private JsonObject balance(JsonObject request, JsonObject customer) {
        JsonObject insurance = insurance(customer, request, null);
        JsonObject reply = reply(true, "Balance obtained successfully.");
        reply.add("balanceDetail", balanceDetail(insurance, requestedFiscalYear(request, insurance)));
        return reply;
    }

    private JsonObject statement(JsonObject request, JsonObject customer) {
        JsonObject insurance = insurance(customer, request, null);
        List<Entry> ledger = ledger(insurance);
        JsonArray rows = new JsonArray();
        JsonObject reply = reply(true, "Statement obtained successfully.");
        if (isGroup(insurance, "CIT_FUND")) {
            int year = requestedFiscalYear(request, insurance);
            ledger.stream().filter(entry -> fiscalYear(entry.date()) == year).forEach(entry -> rows.add(citRow(entry)));
            reply.add("abakashStatementList", rows);
        } else {
            latestFirst(ledger).forEach(entry -> rows.add(statementRow(entry)));
            reply.add(isGroup(insurance, "APF_POLICE") ? "policeStatementList" : "customerStatementList", rows);
        }
        return reply;
    }

    private JsonObject nlkStatement(JsonObject request, JsonObject customer) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject year : nlkYears(insurance(customer, request, "NARC"))) {
            year.getAsJsonArray("statementList").forEach(rows::add);
        }
        JsonArray latest = new JsonArray();
        latestFirst(rows).forEach(latest::add);
        JsonObject reply = reply(true, "Statement obtained successfully.");
        reply.add("nlkStatementList", latest);
        return reply;
    }

    private JsonObject fullStatement(JsonObject request, JsonObject customer) {
        JsonObject insurance = insurance(customer, request, null);
        LocalDate from = adDate(text(request, "fromDate"));
        LocalDate to = adDate(text(request, "toDate"));
        checkRange(customer, from, to);
        List<Entry> ledger = ledger(insurance);
        JsonArray rows = new JsonArray();
        ledger.stream().filter(entry -> within(entry, from, to)).forEach(entry -> rows.add(statementRow(entry)));
        JsonObject reply = reply(true, "Full statement obtained successfully.");
        reply.addProperty("closingBalance", money(balanceOn(insurance, ledger, to)));
        reply.add(isGroup(insurance, "APF_POLICE") ? "apfPoliceStatementList" : "customerStatementList", rows);
        return reply;
    }

    /** fromDate and toDate are BS years; a fiscal year is listed under the year it starts in. */
    private JsonObject nlkFullStatement(JsonObject request, JsonObject customer) {
        JsonObject insurance = insurance(customer, request, "NARC");
        int from;
        int to;
        try {
            from = Integer.parseInt(text(request, "fromDate"));
            to = Integer.parseInt(text(request, "toDate"));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid fiscal year.");
        }
        int maxYears = (int) number(customer, "maxNlkFullStatementInterval");
        if (from > to) {
            throw new IllegalArgumentException("Invalid fiscal year range.");
        } else if (to - from > maxYears) {
            throw new IllegalArgumentException("Fiscal year interval cannot be greater than " + maxYears + ".");
        }
        JsonArray years = new JsonArray();
        for (JsonObject year : nlkYears(insurance)) {
            int start = year.get("yearId").getAsInt() + YEAR_ID_BASE;
            if (start >= from && start <= to) {
                years.add(year);
            }
        }
        JsonObject reply = reply(true, "Full statement obtained successfully.");
        reply.add("statementList", years);
        return reply;
    }

    /** fromDate and toDate are BS dates "yyyy.MM.dd"; every row carries the period's totals. */
    private JsonObject citFullStatement(JsonObject request, JsonObject customer) {
        JsonObject insurance = insurance(customer, request, "CIT_FUND");
        LocalDate from = bsToAd(text(request, "fromDate"));
        LocalDate to = bsToAd(text(request, "toDate"));
        checkRange(customer, from, to);
        List<Entry> ledger = ledger(insurance);
        double interest = 0;
        double credits = 0;
        for (Entry entry : ledger) {
            if (within(entry, from, to) && entry.amount() > 0) {
                credits += entry.amount();
                interest += isInterest(entry) ? entry.amount() : 0;
            }
        }
        JsonArray rows = new JsonArray();
        for (Entry entry : ledger) {
            if (within(entry, from, to)) {
                JsonObject row = citRow(entry);
                row.addProperty("closingBalance", money(balanceOn(insurance, ledger, to)));
                row.addProperty("interestPayable", money(interest));
                row.addProperty("totalAmount", money(credits));
                rows.add(row);
            }
        }
        JsonObject reply = reply(true, "CIT statement obtained successfully.");
        reply.add("citStatementList", rows);
        return reply;
    }

    /** A loan's transactions oldest first, each with the principal outstanding after it. */
    private static List<Entry> loanLedger(JsonObject loan) {
        List<JsonObject> rows = objects(loan, "transactions");
        rows.sort(Comparator.comparingDouble((JsonObject row) -> number(row, "daysAgo")).reversed());
        List<Entry> ledger = new ArrayList<>();
        double outstanding = 0;
        for (JsonObject row : rows) {
            double principal = "DR".equals(text(row, "tranType")) ? number(row, "amount") : -number(row, "amount");
            outstanding += principal;
            ledger.add(new Entry(LocalDate.now().minusDays((long) number(row, "daysAgo")), row, principal, outstanding));
        }
        return ledger;
    }

    private JsonObject loanDetails(JsonObject request, JsonObject customer) {
        insurance(customer, request, "CIT_FUND");
        JsonArray list = new JsonArray();
        for (JsonObject loan : objects(customer, "loans")) {
            List<Entry> ledger = loanLedger(loan);
            JsonObject item = new JsonObject();
            item.addProperty("accountNumber", text(loan, "accountNumber"));
            item.addProperty("accountGroupName", text(loan, "accountGroupName"));
            item.addProperty("interestRate", text(loan, "interestRate"));
            item.addProperty("openingDate", ledger.isEmpty() ? "" : bsDate(ledger.get(0).date(), "-"));
            item.addProperty("ledgerBalance", money(ledger.isEmpty() ? 0 : ledger.get(ledger.size() - 1).balance()));
            item.addProperty("principalDueAmount", money(number(loan, "principalDueAmount")));
            item.addProperty("interestDueAmount", money(number(loan, "interestDueAmount")));
            item.addProperty("totalDueAmount", money(number(loan, "principalDueAmount") + number(loan, "interestDueAmount")));
            list.add(item);
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("No loan accounts found.");
        }
        JsonObject reply = reply(true, "Loan details obtained successfully.");
        reply.add("loanAccDetailsWithBalanceList", list);
        return reply;
    }

    /** Newest first; every row carries the account's totals. */
    private JsonObject loanStatement(JsonObject request, JsonObject customer) {
        insurance(customer, request, "CIT_FUND");
        JsonObject loan = objects(customer, "loans").stream()
                .filter(candidate -> text(candidate, "accountNumber").equals(text(request, "accountNumber")))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Loan account not found."));
        List<Entry> ledger = loanLedger(loan);
        double outstanding = ledger.isEmpty() ? 0 : ledger.get(ledger.size() - 1).balance();
        double interestDue = number(loan, "interestDueAmount");
        JsonArray rows = new JsonArray();
        for (Entry entry : latestFirst(ledger)) {
            JsonObject row = new JsonObject();
            row.addProperty("valueDate", bsDate(entry.date(), "."));
            row.addProperty("tranType", text(entry.row(), "tranType"));
            row.addProperty("detailDesc", text(entry.row(), "detailDesc"));
            row.addProperty("debit", money(Math.max(0, entry.amount())));
            row.addProperty("credit", money(Math.max(0, -entry.amount())));
            row.addProperty("balance", money(entry.balance()));
            row.addProperty("interestPaid", money(number(entry.row(), "interestPaid")));
            row.addProperty("incomeReversed", money(number(entry.row(), "incomeReversed")));
            row.addProperty("totalAmount", money(Math.abs(entry.amount()) + number(entry.row(), "interestPaid")));
            row.addProperty("totalOutStandingBalance", money(Math.max(0, outstanding)));
            row.addProperty("totalInterestReceivable", money(interestDue));
            row.addProperty("totalReceivableAmount", money(Math.max(0, outstanding) + interestDue));
            row.addProperty("excessAmount", money(Math.max(0, -outstanding)));
            rows.add(row);
        }
        JsonObject reply = reply(true, "Loan statement obtained successfully.");
        reply.add("loanTransactionDetailsList", rows);
        return reply;
    }

    private JsonObject changePassword(JsonObject request, JsonObject customer) {
        String oldPin = text(request, "oldPassword");
        String newPin = text(request, "newPassword");
        if (!oldPin.equals(text(customer, "pin"))) {
            throw new IllegalArgumentException("Old PIN is incorrect.");
        } else if (!newPin.matches("[0-9]{4}")) {
            throw new IllegalArgumentException("PIN must be 4 digits.");
        } else if (newPin.equals(oldPin)) {
            throw new IllegalArgumentException("Same pin cannot be set.");
        }
        customer.addProperty("pin", newPin);
        return reply(true, "PIN changed successfully. Please log in again.");
    }

    private JsonObject recommendation(JsonObject request, JsonObject customer) {
        String mobile = text(request, "receiverMobileNumber");
        if (!mobile.matches(MOBILE)) {
            throw new IllegalArgumentException("Invalid mobile number.");
        }
        store("recommendation", request, customer);
        return reply(true, "Recommendation sent to " + mobile + ".");
    }

    private JsonObject complaint(JsonObject request, JsonObject customer) {
        String message = text(request, "complaintMessage").trim();
        if (message.isEmpty()) {
            throw new IllegalArgumentException("Please write your feedback.");
        } else if (message.length() > 200) {
            throw new IllegalArgumentException("Feedback can be at most 200 characters.");
        }
        store("complaint", request, customer);
        return reply(true, "Thank you for your feedback.");
    }

    private JsonObject logout(JsonObject request, JsonObject customer) {
        sessions.remove(text(request, "token"));
        return reply(true, "Logged out successfully.");
    }
}

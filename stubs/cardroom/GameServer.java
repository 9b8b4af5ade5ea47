// Plain stand-in for the game server the app talks to (server.cardroom.example and
// play.cardroom.example): the REST API on port 80 and, through FayeServer, the table channels on
// port 1234, both on the loopback address only. Users, tables and deals live in memory. It plays
// no real poker: cards come from a shuffled deck, the turn moves around the seats, and a deal ends
// when one player is left or after the river, won by the first player still in it (no hand ranking).
package cardroom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** The error body shapes the app's parsers read: {"error": text}, {"errors": {field: [text]}}, {"errors": text}. */
	private static final int SINGLE = 0, MULTI = 1, PLAIN = 2;
	private static final Pattern TABLE_PATH = Pattern.compile("/api/user/v1/tables/([^/]+)(/join)?");
	private static final Pattern CHANNEL = Pattern.compile("/table/(\\d+)/([^/]+)");

	private static HttpServer http;
	private static FayeServer faye;

	private static final SecureRandom random = new SecureRandom();
	private static final List<User> users = new ArrayList<>();
	private static final Map<String, User> usersByToken = new HashMap<>();
	private static final Map<Integer, Table> tables = new LinkedHashMap<>();
	private static final Map<String, Seat> seatsByToken = new HashMap<>();
	private static final Map<String, Table> watchersByToken = new HashMap<>();
	private static int lastUserId, lastTableId;

	private GameServer() {
	}

	public static synchronized void start() {
		if (http != null)
			return;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		FayeServer channels = new FayeServer(new InetSocketAddress(loopback, 1234));
		channels.open();
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
			server.createContext("/", GameServer::handle);
			server.start();
			http = server;
			faye = channels;
		} catch (IOException e) {
			channels.close();
			throw new UncheckedIOException(e);
		}
	}

	public static synchronized void stop() {
		if (http == null)
			return;
		http.stop(0);
		faye.close();
		http = null;
		faye = null;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	// ---- HTTP ----

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object body;
		try {
			Map<String, String> params = new HashMap<>();
			readForm(exchange.getRequestURI().getRawQuery(), params);
			try (InputStream in = exchange.getRequestBody()) {
				ByteArrayOutputStream form = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				for (int n; (n = in.read(chunk)) > 0;)
					form.write(chunk, 0, n);
				readForm(new String(form.toByteArray(), StandardCharsets.UTF_8), params);
			}
			synchronized (GameServer.class) {
				body = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
			}
		} catch (Failure failure) {
			status = failure.status;
			body = failure.body;
		}
		byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void readForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static Object route(String method, String path, Map<String, String> p) {
		switch (method + " " + path) {
			case "POST /api/user/v1/users":
				return register(p);
			case "POST /api/user/v1/users/anonymous":
				return anonymous(p);
			case "POST /api/user/v1/sessions":
				return login(p);
			case "POST /api/user/v1/tables":
				return createTable(p);
			case "PUT /api/user/v1/tables/join":
				return autoJoin(p);
			case "POST /api/game/v1/watchers":
				return watch(p);
			case "PUT /api/game/v1/tables/ready":
				return ready(p);
			case "PUT /api/game/v1/tables/activate":
				return activate(p);
			case "PUT /api/game/v1/tables/leave":
				return leave(p);
			case "PUT /api/game/v1/seat/rebuy":
				return rebuy(p);
			case "PUT /api/game/v1/hand/call":
				return act(p, "call", SINGLE);
			case "PUT /api/game/v1/hand/raise":
				return act(p, "raise", MULTI);
			case "PUT /api/game/v1/hand/fold":
				return act(p, "fold", MULTI);
			case "GET /api/game/v1/state":
				return state(seat(p, SINGLE).table);
			case "GET /api/game/v1/watchers/state":
				return state(watcherTable(p.get("auth_token"), SINGLE));
		}
		Matcher m = TABLE_PATH.matcher(path);
		if (method.equals("PUT") && m.matches())
			return m.group(2) != null ? join(m.group(1), p) : editTable(m.group(1), p);
		throw new Failure(404, map("error", "No such call: " + method + " " + path));
	}

	private static final class Failure extends RuntimeException {
		final int status;
		final Object body;

		Failure(int status, Object body) {
			super(null, null, false, false);
			this.status = status;
			this.body = body;
		}
	}

	private static Failure fail(int style, int status, String field, String text) {
		if (style == MULTI)
			return new Failure(status, map("errors", map(field, Collections.singletonList(text))));
		return new Failure(status, map(style == SINGLE ? "error" : "errors", field + " " + text));
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	private static String newToken() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes)
			token.append(String.format("%02x", b));
		return token.toString();
	}

	private static int number(Map<String, String> p, String name, int style) {
		try {
			return Integer.parseInt(p.getOrDefault(name, "").trim());
		} catch (NumberFormatException e) {
			throw fail(style, 422, name, "is not a number");
		}
	}

	// ---- users ----

	private static final class User {
		int id;
		String name, email, password, uuid, token;
	}

	private static User newUser(String name, String email, String password, String uuid) {
		User user = new User();
		user.id = ++lastUserId;
		user.name = name != null ? name : "Guest " + user.id;
		user.email = email != null ? email : "guest" + user.id + "@cardroom.example";
		user.password = password;
		user.uuid = uuid;
		user.token = newToken();
		users.add(user);
		usersByToken.put(user.token, user);
		return user;
	}

	private static Object userJson(User user) {
		return map("id", user.id, "name", user.name, "email", user.email, "authentication_token", user.token);
	}

	private static User user(Map<String, String> p, int style) {
		User user = usersByToken.get(p.get("auth_token"));
		if (user == null)
			throw fail(style, 401, "auth_token", "is not valid");
		return user;
	}

	private static Object register(Map<String, String> p) {
		String email = p.getOrDefault("user[email]", "").trim();
		String password = p.getOrDefault("user[password]", "");
		String name = p.getOrDefault("user[name]", "").trim();
		Map<String, Object> errors = new LinkedHashMap<>();
		if (email.isEmpty())
			errors.put("email", Collections.singletonList("can't be blank"));
		for (User user : users)
			if (user.email.equalsIgnoreCase(email))
				errors.put("email", Collections.singletonList("has already been taken"));
		if (password.isEmpty())
			errors.put("password", Collections.singletonList("can't be blank"));
		if (!password.equals(p.getOrDefault("user[password_confirmation]", "")))
			errors.put("password_confirmation", Collections.singletonList("doesn't match password"));
		if (name.isEmpty())
			errors.put("name", Collections.singletonList("can't be blank"));
		if (!errors.isEmpty())
			throw new Failure(422, map("errors", errors));
		return userJson(newUser(name, email, password, null));
	}

	private static Object anonymous(Map<String, String> p) {
		String uuid = p.getOrDefault("user[uuid]", "").trim();
		if (uuid.isEmpty())
			throw fail(MULTI, 422, "uuid", "can't be blank");
		for (User user : users)
			if (uuid.equals(user.uuid))
				return userJson(user);
		return userJson(newUser(null, null, null, uuid));
	}

	private static Object login(Map<String, String> p) {
		for (User user : users)
			if (user.email.equalsIgnoreCase(p.getOrDefault("email", "").trim()) && user.password != null
					&& user.password.equals(p.get("password")))
				return map("user_id", Integer.toString(user.id), "user_token", user.token, "user_name", user.name,
						"email", user.email);
		throw new Failure(401, map("error", "Invalid email or password."));
	}

	// ---- tables ----

	private static final class Table {
		int id, playersCount, maxBuyIn, minBuyIn, smallBlind, bigBlind, ante, deals, dealer = -1;
		String name, watchToken;
		User owner;
		boolean active;
		final List<Seat> seats = new ArrayList<>();
		final List<String> watchers = new ArrayList<>();
		Deal deal;

		boolean full() {
			return seats.size() >= playersCount;
		}
	}

	private static final class Seat {
		Table table;
		User user;
		String token, state = "Pending", status;
		int chips, bet, inPot, reward;
		boolean quiting, folded, acted, showCards;
		Card card1, card2;
	}

	private static Object tableJson(Table t, Seat viewer) {
		List<Object> seats = new ArrayList<>();
		for (Seat s : t.seats)
			seats.add(map("state", s.state, "user_name", s.user.name, "owner", s.user == t.owner, "quiting", s.quiting,
					"user_id", s.user.id));
		return map("id", t.id, "name", t.name, "players_count", t.playersCount, "full", t.full(),
				"seat_token", viewer != null ? viewer.token : null, "watch_token", t.watchToken,
				"max_buy_in", t.maxBuyIn, "min_buy_in", t.minBuyIn, "small_blind", t.smallBlind,
				"big_blind", t.bigBlind, "ante", t.ante, "owner_id", t.owner.id, "seats", seats);
	}

	private static Seat seat(Map<String, String> p, int style) {
		Seat seat = seatsByToken.get(p.get("auth_token"));
		if (seat == null)
			throw fail(style, 401, "auth_token", "is not a seat at any table");
		return seat;
	}

	private static Table watcherTable(String token, int style) {
		Table table = watchersByToken.get(token);
		if (table == null || !tables.containsKey(table.id))
			throw fail(style, 401, "auth_token", "is not watching any table");
		return table;
	}

	/** Reads the table[...] settings, keeping the current value of each one not sent. */
	private static void settings(Table t, Map<String, String> p) {
		int[] values = { t.playersCount, t.maxBuyIn, t.minBuyIn, t.smallBlind, t.bigBlind, t.ante };
		String[] names = { "players_count", "max_buy_in", "min_buy_in", "small_blind", "big_blind", "ante" };
		for (int i = 0; i < names.length; i++)
			if (p.containsKey("table[" + names[i] + "]"))
				values[i] = number(p, "table[" + names[i] + "]", MULTI);
		if (values[0] < 2 || values[0] < t.seats.size())
			throw fail(MULTI, 422, "players_count", "must be at least 2 and at least the number of seated players");
		if (values[2] < 1 || values[1] < values[2])
			throw fail(MULTI, 422, "max_buy_in", "must be at least min_buy_in, which must be at least 1");
		if (values[3] < 0 || values[4] < values[3] || values[5] < 0)
			throw fail(MULTI, 422, "big_blind", "must be at least small_blind; blinds and ante must not be negative");
		t.playersCount = values[0];
		t.maxBuyIn = values[1];
		t.minBuyIn = values[2];
		t.smallBlind = values[3];
		t.bigBlind = values[4];
		t.ante = values[5];
	}

	private static Seat sit(Table t, User user) {
		for (Seat s : t.seats)
			if (s.user == user)
				return s;
		if (t.active)
			throw fail(PLAIN, 409, "table", "has already started");
		if (t.full())
			throw fail(PLAIN, 409, "table", "is full");
		Seat seat = new Seat();
		seat.table = t;
		seat.user = user;
		seat.token = newToken();
		t.seats.add(seat);
		seatsByToken.put(seat.token, seat);
		publishTable(t);
		return seat;
	}

	private static Object createTable(Map<String, String> p) {
		User user = user(p, MULTI);
		Table t = new Table();
		settings(t, p);
		t.id = ++lastTableId;
		t.name = user.name + "'s table";
		t.owner = user;
		t.watchToken = newToken().substring(0, 8);
		tables.put(t.id, t);
		return map("table", tableJson(t, sit(t, user)));
	}

	private static Object editTable(String id, Map<String, String> p) {
		User user = user(p, MULTI);
		Table t = tables.get(id.matches("\\d+") ? Integer.valueOf(id) : null);
		if (t == null)
			throw fail(MULTI, 404, "table", "was not found");
		if (t.owner != user)
			throw fail(MULTI, 403, "table", "can be changed by its owner only");
		settings(t, p);
		publishTable(t);
		Seat ownerSeat = null;
		for (Seat s : t.seats)
			if (s.user == user)
				ownerSeat = s;
		return tableJson(t, ownerSeat);
	}

	private static Table byWatchToken(String token, int style, String field) {
		for (Table t : tables.values())
			if (t.watchToken.equals(token))
				return t;
		throw fail(style, 404, field, "does not match any table");
	}

	private static Object join(String token, Map<String, String> p) {
		User user = user(p, PLAIN);
		Table t = byWatchToken(token, PLAIN, "table token");
		return map("table", tableJson(t, sit(t, user)));
	}

	private static Object autoJoin(Map<String, String> p) {
		User user = user(p, PLAIN);
		for (Table t : tables.values())
			if (!t.active && (!t.full() || t.seats.stream().anyMatch(s -> s.user == user)))
				return map("table", tableJson(t, sit(t, user)));
		throw fail(PLAIN, 404, "table", "to join is not open: no table is waiting for players");
	}

	private static Object watch(Map<String, String> p) {
		Table t = byWatchToken(p.getOrDefault("watch_token", "").trim(), MULTI, "watch_token");
		String token = newToken();
		t.watchers.add(token);
		watchersByToken.put(token, t);
		return map("authentication_token", token, "table", tableJson(t, null));
	}

	private static int buyIn(Table t, Map<String, String> p) {
		int buyIn = number(p, "buy_in", MULTI);
		if (buyIn < t.minBuyIn || buyIn > t.maxBuyIn)
			throw fail(MULTI, 422, "buy_in", "must be between " + t.minBuyIn + " and " + t.maxBuyIn);
		return buyIn;
	}

	private static Object ready(Map<String, String> p) {
		Seat seat = seat(p, MULTI);
		Table t = seat.table;
		if (t.active)
			throw fail(MULTI, 409, "table", "has already started");
		seat.chips = buyIn(t, p);
		seat.state = "Ready";
		publishTable(t);
		return map("table", tableJson(t, seat));
	}

	private static Object activate(Map<String, String> p) {
		Seat seat = seat(p, MULTI);
		Table t = seat.table;
		if (t.owner != seat.user)
			throw fail(MULTI, 403, "table", "can be started by its owner only");
		if (t.deal != null && !t.deal.status.equals("finished"))
			throw fail(MULTI, 409, "deal", "is still being played");
		List<Seat> players = new ArrayList<>();
		for (Seat s : t.seats)
			if (s.state.equals("Ready") && s.chips > 0)
				players.add(s);
		if (players.size() < 2)
			throw fail(MULTI, 409, "players", "with chips must be at least two");
		if (!t.active) {
			t.active = true;
			publishAll(t, map("action", "activation", "message", map("id", t.id, "name", t.name)));
		}
		startDeal(t, players);
		return map("deal", dealJson(t.deal));
	}

	private static Object rebuy(Map<String, String> p) {
		Seat seat = seat(p, MULTI);
		Deal d = seat.table.deal;
		if (seat.chips > 0 || (d != null && d.turn >= 0 && d.players.contains(seat) && !seat.folded))
			throw fail(MULTI, 409, "seat", "can be bought again only when broke");
		seat.chips = buyIn(seat.table, p);
		if (d != null)
			publishState(seat.table);
		return map("chips_count", seat.chips);
	}

	private static Object leave(Map<String, String> p) {
		Seat seat = seat(p, SINGLE);
		Table t = seat.table;
		seatsByToken.remove(seat.token);
		t.seats.remove(seat);
		seat.quiting = true;
		if (!t.active && seat.user == t.owner) {
			// The owner leaving the waiting room cancels the table.
			publishAll(t, map("action", "cancellation", "message", map("email", seat.user.email)));
			for (Seat s : t.seats)
				seatsByToken.remove(s.token);
			tables.remove(t.id);
		} else if (!t.active) {
			publishTable(t);
		} else {
			if (t.seats.isEmpty())
				tables.remove(t.id);
			else if (seat.user == t.owner)
				t.owner = t.seats.get(0).user;
			Deal d = t.deal;
			if (d != null && d.turn >= 0 && d.players.contains(seat) && !seat.folded) {
				seat.folded = true;
				seat.status = "fold";
				int at = d.players.indexOf(seat);
				proceed(t, d.turn == at ? at : (d.turn + d.players.size() - 1) % d.players.size());
			}
			if (d != null)
				publishState(t);
		}
		return map("table_id", t.id, "seats", t.seats.size());
	}

	// ---- deals ----

	static final class Card {
		final int value, suit, face;

		Card(int value, int suit) {
			this.value = value;
			this.suit = suit;
			this.face = value - 2;
		}
	}

	private static final class Deal {
		List<Seat> players;
		List<Card> deck = new ArrayList<>();
		Card[] board = new Card[5];
		String id, status = "pre_flop", recentType;
		int turn = -1, dealer, recentUser;
		boolean allInShowup;
	}

	private static void startDeal(Table t, List<Seat> players) {
		Deal d = new Deal();
		d.id = t.id + "-" + ++t.deals;
		d.players = players;
		for (int suit = 0; suit < 4; suit++)
			for (int value = 2; value <= 14; value++)
				d.deck.add(new Card(value, suit));
		Collections.shuffle(d.deck, random);
		t.dealer = (t.dealer + 1) % players.size();
		d.dealer = t.dealer;
		for (Seat s : players) {
			s.bet = s.inPot = s.reward = 0;
			s.folded = s.acted = s.showCards = false;
			s.status = null;
			pay(s, Math.min(t.ante, s.chips));
			s.bet = 0;
			s.card1 = d.deck.remove(0);
			s.card2 = d.deck.remove(0);
		}
		// With two players this makes the non-dealer post the small blind. Under the well-known
		// heads-up poker rule, the dealer posts it instead.
		int small = (d.dealer + 1) % players.size(), big = (small + 1) % players.size();
		pay(players.get(small), Math.min(t.smallBlind, players.get(small).chips));
		pay(players.get(big), Math.min(t.bigBlind, players.get(big).chips));
		t.deal = d;
		for (Seat s : players)
			faye.publish(channel(t, s.token), map("action", "hands", "message", map("card1", s.card1, "card2", s.card2)));
		proceed(t, big);
		publishState(t);
	}

	private static void pay(Seat s, int chips) {
		s.chips -= chips;
		s.bet += chips;
		s.inPot += chips;
	}

	private static int maxBet(Deal d) {
		int max = 0;
		for (Seat s : d.players)
			max = Math.max(max, s.bet);
		return max;
	}

	private static boolean waitsForAction(Seat s, int maxBet) {
		return !s.folded && s.chips > 0 && !(s.acted && s.bet == maxBet);
	}

	private static Object act(Map<String, String> p, String type, int style) {
		Seat seat = seat(p, style);
		Table t = seat.table;
		Deal d = t.deal;
		if (d == null || d.turn < 0 || d.players.get(d.turn) != seat)
			throw fail(style, 409, "turn", "belongs to another player");
		int max = maxBet(d);
		if (type.equals("call")) {
			pay(seat, Math.min(max - seat.bet, seat.chips));
		} else if (type.equals("raise")) {
			int value = number(p, "value", MULTI);
			// Any value that lifts the bet above the current maximum is accepted, or going all in
			// for less. Unlike no-limit poker rules, no minimum raise size is checked here.
			if (value < 1 || value > seat.chips || (seat.bet + value <= max && value < seat.chips))
				throw fail(MULTI, 422, "value", "must raise the bet above " + max + " with at most " + seat.chips + " chips");
			pay(seat, value);
			for (Seat s : d.players)
				s.acted = false;
		} else {
			seat.folded = true;
		}
		seat.acted = true;
		seat.status = type;
		d.recentUser = seat.user.id;
		d.recentType = type;
		proceed(t, d.turn);
		publishState(t);
		return map("deal", dealJson(d));
	}

	/** Moves the turn on from the seat at index from, or ends the betting round or the deal. */
	private static void proceed(Table t, int from) {
		Deal d = t.deal;
		List<Seat> in = new ArrayList<>();
		for (Seat s : d.players)
			if (!s.folded)
				in.add(s);
		if (in.size() == 1) {
			finish(d, in.get(0), false);
			return;
		}
		int max = maxBet(d), n = d.players.size();
		boolean canBet = in.stream().filter(s -> s.chips > 0).count() > 1;
		for (int i = 1; i <= n; i++) {
			Seat next = d.players.get((from + i) % n);
			// A single player left with chips has nobody to bet against, unless there is a bet to call.
			if (waitsForAction(next, max) && (canBet || next.bet < max)) {
				d.turn = (from + i) % n;
				return;
			}
		}
		for (Seat s : d.players) {
			s.bet = 0;
			s.acted = false;
			if (!s.folded)
				s.status = null;
		}
		if (!canBet && !d.status.equals("river"))
			d.allInShowup = true;
		do {
			if (d.status.equals("pre_flop")) {
				d.board[0] = d.deck.remove(0);
				d.board[1] = d.deck.remove(0);
				d.board[2] = d.deck.remove(0);
				d.status = "flop";
			} else if (d.status.equals("flop")) {
				d.board[3] = d.deck.remove(0);
				d.status = "turn";
			} else if (d.status.equals("turn")) {
				d.board[4] = d.deck.remove(0);
				d.status = "river";
			} else {
				finish(d, in.get(0), true);
				return;
			}
		} while (!canBet);
		proceed(t, d.dealer);
	}

	private static void finish(Deal d, Seat winner, boolean showdown) {
		int pot = 0;
		for (Seat s : d.players) {
			pot += s.inPot;
			s.bet = 0;
			s.showCards = showdown && !s.folded;
		}
		// The whole pot goes to one winner. A player who is all in for less than others bet still
		// collects every chip, because this stub forms no side pots as poker rules would.
		winner.chips += pot;
		winner.reward = pot;
		d.status = "finished";
		d.turn = -1;
	}

	private static Object dealJson(Deal d) {
		List<Object> hands = new ArrayList<>();
		int pot = 0;
		for (int i = 0; i < d.players.size(); i++) {
			Seat s = d.players.get(i);
			boolean allIn = d.turn >= 0 && !s.folded && s.chips == 0;
			pot += s.inPot;
			hands.add(map("position", i, "dealer", i == d.dealer, "active", i == d.turn, "user_name", s.user.name,
					"user_id", Integer.toString(s.user.id), "status", s.status, "chips_count", s.chips,
					"chips_in_pot", s.inPot, "bet", s.bet, "quiting", s.quiting, "owner", s.user == s.table.owner,
					"all_in", allIn, "broke", s.chips == 0 && !allIn,
					"reward", s.reward, "cards_to_show", s.showCards ? Arrays.asList(s.card1, s.card2) : null));
		}
		return map("id", d.id, "status", d.status, "flop1", d.board[0], "flop2", d.board[1], "flop3", d.board[2],
				"turn", d.board[3], "river", d.board[4], "hands", hands, "next_deal", d.status.equals("finished"),
				"recent_action", d.recentType == null ? null : map("user_id", d.recentUser, "action_type", d.recentType),
				"pot_size", pot, "all_in_showup", d.allInShowup);
	}

	private static Object state(Table t) {
		return map("action", "state", "message", t.deal == null ? map() : map("deal", dealJson(t.deal)));
	}

	// ---- channels ----

	private static String channel(Table t, String token) {
		return "/table/" + t.id + "/" + token;
	}

	private static void publishAll(Table t, Object data) {
		for (Seat s : t.seats)
			faye.publish(channel(t, s.token), data);
		for (String token : t.watchers)
			faye.publish(channel(t, token), data);
	}

	private static void publishTable(Table t) {
		publishAll(t, map("action", "table", "message", map("table", tableJson(t, null))));
	}

	private static void publishState(Table t) {
		publishAll(t, state(t));
	}

	/** A channel /table/<id>/<token> may be read by the holder of that token: a seat or a watcher of that table. */
	static synchronized boolean maySubscribe(String channel, String authToken) {
		Matcher m = CHANNEL.matcher(channel);
		if (!m.matches() || !m.group(2).equals(authToken))
			return false;
		Seat seat = seatsByToken.get(authToken);
		Table table = seat != null ? seat.table : watchersByToken.get(authToken);
		return table != null && table.id == Integer.parseInt(m.group(1));
	}
}

// Stand-in for the quiz server at http://app.example/ (photos also at quiz.example): an in-memory
// server on 127.0.0.1:80 that stores each registered student and answers every call that
// UserFunctions makes from what it stored. Tests start it; their hosts file points both names here.
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizServer {

	/** The contest questions: the question drawable that the app ships, and the right letter. */
	static final String[][] QUESTIONS = {{"soal1", "B"}, {"soal2", "D"}, {"soal3", "A"}};

	/** A new student's values; soal, benar and nilai count contest answers here. */
	static final String[] START = {"nilai", "0", "koin", "10", "level", "1", "soal", "0", "benar", "0",
			"skor", "0", "profil", "default.png", "statuskoingratis", "2", "bintang", "0", "kuotakoin", "10",
			"sisasoallomba", "3", "soalacak", "50", "soaldef", "3", "soalatt", "0", "siswaatt", "-",
			"menang", "0", "kuotatambahkoin", "10", "statuslulus", "1", "koinlomba", "0", "statuslomba", "1",
			"nomorlomba", "0", "soallomba", "soal1", "jawaban", "", "statuskoinlevel", "1", "koinlevel", "",
			"statussetting", "Pilih setting yang akan diubah", "statusshare", "0"};

	/** The stored students by email; a test may change their values. */
	public final Map<String, Map<String, String>> students = new HashMap<String, Map<String, String>>();
	private final Set<String> vouchers = new HashSet<String>();
	private final HttpServer http;
	private int lastUid;

	private QuizServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static QuizServer start() throws IOException {
		return new QuizServer();
	}

	public void stop() {
		http.stop(0);
	}

	/** Stands for a bought voucher: only codes added here raise coins. */
	public synchronized void addVoucher(String code) {
		vouchers.add(code);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		if (exchange.getRequestURI().getPath().startsWith("/image_files/")) {
			BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			image.getGraphics().fillRect(0, 0, 32, 32);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			body = png.toByteArray();
		} else {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			try {
				body = answer(form).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	synchronized JSONObject answer(Map<String, String> form) throws JSONException {
		String tag = String.valueOf(form.get("tag"));
		if (tag.equals("register")) {
			return register(form);
		}
		Map<String, String> s = students.get(form.get("email"));
		if (s == null) {
			return error("Siswa tidak ditemukan");
		}
		switch (tag) {
		case "soalUser":
			return reply(s, "name", "nilai", "koin", "level", "soal", "benar", "skor", "profil", "statuskoingratis",
					"bintang", "kuotakoin", "sisasoallomba", "soalacak", "soaldef", "soalatt", "siswaatt", "menang",
					"kuotatambahkoin", "statuslulus");
		case "halamanlomba":
			return reply(s, "nilai", "koin", "level", "profil", "bintang", "koinlomba", "statuslomba", "skor",
					"soallomba", "sisasoallomba", "jawaban", "statuskoinlevel", "koinlevel")
					.put("siswadef", s.get("name")).put("fotodef", s.get("profil"))
					.put("jumlahsoallomba", s.get("soaldef"));
		case "Bonus":
			return reply(s, "koin", "bintang", "statussetting", "statusshare")
					.put("kuotakoin", "Kuota Koin Harian : " + s.get("kuotakoin"))
					.put("soalacak", "Pasang Soal acak dari 1 s.d. " + s.get("soalacak"))
					.put("kuotatambahkoin", "Kuota Tambah Koin : " + s.get("kuotatambahkoin"))
					.put("soaldef", "Jumlah Soal Lomba : " + s.get("soaldef"))
					.put("soalatt", "Soal Teman dikurangi : " + s.get("soalatt"));
		case "TambahKoinDb":
			return reply(s, "skor", "kuotatambahkoin").put("statusvc", vouchers.isEmpty() ? "0" : "1");
		case "jawabanlomba":
			return contestAnswer(s, String.valueOf(form.get("jawaban")));
		case "KuotaKoin":
			return step(s, "kuotakoin", 5, 50);
		case "JumlahSoal":
			return step(s, "soaldef", 1, 10);
		case "PasangSoal":
			return step(s, "soalacak", 10, 100);
		case "SoalTeman":
			return step(s, "soalatt", 1, 5);
		case "Kuotatambahkoin":
			return step(s, "kuotatambahkoin", 5, 50);
		case "Tukar":
			if (number(s, "bintang") < 1) {
				s.put("statussetting", "Belum ada bintang untuk ditukar");
				return error(s.get("statussetting"));
			}
			add(s, "bintang", -1);
			add(s, "koin", 5);
			s.put("statussetting", "1 Bintang ditukar dengan 5 Koin");
			return success();
		case "voucher":
			if (!vouchers.remove(form.get("kode"))) {
				return error("Voucher tidak berlaku");
			}
			add(s, "koin", number(s, "kuotatambahkoin"));
			return success();
		default:
			return error("Perintah tidak dikenal");
		}
	}

	private JSONObject register(Map<String, String> form) throws JSONException {
		String name = form.get("name"), email = form.get("email");
		if (name == null || name.isEmpty()) {
			return error("Nama harus diisi");
		}
		if (students.containsKey(email)) {
			return error("Email telah digunakan");
		}
		Map<String, String> s = new HashMap<String, String>();
		for (int i = 0; i < START.length; i += 2) {
			s.put(START[i], START[i + 1]);
		}
		s.put("name", name);
		s.put("sekolah", String.valueOf(form.get("sekolah")));
		s.put("hpteman", String.valueOf(form.get("hpteman")));
		s.put("uid", "u" + ++lastUid);
		s.put("created_at", new java.sql.Timestamp(System.currentTimeMillis()).toString().substring(0, 19));
		students.put(email, s);
		JSONObject user = new JSONObject().put("name", name).put("email", email).put("created_at", s.get("created_at"));
		return success().put("uid", s.get("uid")).put("user", user);
	}

	/** Checks the letter against the current question's key and moves on to the next question. */
	private JSONObject contestAnswer(Map<String, String> s, String letter) throws JSONException {
		if (number(s, "sisasoallomba") < 1) {
			return error("Soal lomba sudah habis");
		}
		int nomor = number(s, "nomorlomba");
		boolean right = QUESTIONS[nomor][1].equals(letter);
		s.put("jawaban", right ? "1" : "0");
		add(s, "soal", 1);
		add(s, "sisasoallomba", -1);
		if (right) {
			add(s, "benar", 1);
			add(s, "skor", 10);
			add(s, "koin", 1);
			add(s, "koinlomba", 1);
			s.put("koinlevel", "Jawaban benar, bonus 1 Koin. Koin Lomba : " + s.get("koinlomba"));
		}
		s.put("statuskoinlevel", right ? "2" : "1");
		s.put("nilai", String.valueOf(number(s, "skor") * number(s, "benar")));
		nomor = (nomor + 1) % QUESTIONS.length;
		s.put("nomorlomba", String.valueOf(nomor));
		s.put("soallomba", QUESTIONS[nomor][0]);
		return success();
	}

	/** Raises a setting by its step, back to the step after the top. */
	private JSONObject step(Map<String, String> s, String key, int step, int top) throws JSONException {
		int value = number(s, key) + step;
		s.put(key, String.valueOf(value > top ? step : value));
		s.put("statussetting", key + " diubah menjadi " + s.get(key));
		return success();
	}

	private static JSONObject reply(Map<String, String> s, String... keys) throws JSONException {
		JSONObject json = success();
		for (String key : keys) {
			json.put(key, s.get(key));
		}
		return json;
	}

	private static int number(Map<String, String> s, String key) {
		return Integer.parseInt(s.get(key));
	}

	private static void add(Map<String, String> s, String key, int delta) {
		s.put(key, String.valueOf(number(s, key) + delta));
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("success", 1);
	}

	private static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("success", 0).put("error", 1).put("error_msg", message);
	}
}

// Stand-in for the app's SOAP server (stubs/service): a small HTTPS server on 127.0.0.1:4076 that does
// the work of each operation the app calls on in-memory state and answers in the server's dataset format.
package soapstub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class MtlServiceStub {

	public static final int PORT = 4076;

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String NO_DATE = "0001-01-01T00:00:00";
	private static final String UNAUTHORIZED = "Unauthorized access";
	/** The app sends a date of birth as e.g. "May 14, 1990". */
	private static final DateTimeFormatter APP_DATE = new DateTimeFormatterBuilder()
			.parseCaseInsensitive().appendPattern("MMM d, yyyy").toFormatter(Locale.US);

	private static HttpsServer server;

	// in-memory state
	private static final Map<Integer, User> users = new LinkedHashMap<>();
	private static final List<Mail> mails = new ArrayList<>();
	private static final List<Invitation> invitations = new ArrayList<>();
	private static final List<SupportRequest> supportRequests = new ArrayList<>();
	private static final List<BragPhoto> bragPhotos = new ArrayList<>();
	private static int lastUserId, lastBragPhotoId;

	private static final class User {
		int id;
		String email, password, firstName, lastName;
		String authKey; // null once logged out
		String theme = "RED";
		LocalDate dob;
		String gender = "", location, band = "", play = "", team = "", movie = "";
		boolean hideDobYear = true, profileUpdated;
		boolean showDob, showEmail, showGender, getRequestEmails, getNotificationEmails;
	}

	private record Mail(String to, String text) {}

	private record Invitation(int fromUserId, String to, int eventId, boolean pending) {}

	private record SupportRequest(int userId, String type, String description, String attachment, String photo) {}

	private record BragPhoto(int id, int userId, String fileName, String picture) {}

	private MtlServiceStub() {
	}

	/**
	 * Starts the server once per JVM; returns quietly when the port is already served by another instance.
	 * Its certificate is the javax.net.ssl.keyStore that the build makes (pom.xml), which the app trusts.
	 */
	public static synchronized void start() {
		if (server != null)
			return;
		HttpsServer s;
		try {
			s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			s.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (BindException e) {
			return; // another class loader or process already serves the port
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		s.createContext("/MTLService.svc", MtlServiceStub::handle);
		s.createContext("/AppService.svc", MtlServiceStub::handle);
		s.start();
		server = s;
	}

	/** Stops serving, as a network failure would, until start() runs again; the state stays. */
	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		if (server == null) {
			System.err.println("port " + PORT + " is already in use");
			System.exit(1);
		}
		System.out.println("MtlServiceStub listening on 127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}

	// ---- HTTP and SOAP ----

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			if (action == null)
				throw new IllegalArgumentException("no SOAPAction header");
			action = action.replace("\"", "");
			String op = action.substring(action.lastIndexOf('/') + 1);
			Map<String, String> p = readParameters(exchange.getRequestBody().readAllBytes());
			String result;
			synchronized (MtlServiceStub.class) {
				result = perform(op, p);
			}
			answer = envelope("<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result
					+ "</" + op + "Result></" + op + "Response>");
		} catch (Exception e) {
			status = 500;
			answer = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>");
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The operation element's children, name to text (a nil value reads as ""). */
	private static Map<String, String> readParameters(byte[] body) throws Exception {
		Element envelope = parse(body).getDocumentElement();
		Element op = firstChild(firstChild(envelope, "Body"), null);
		Map<String, String> p = new LinkedHashMap<>();
		for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				p.put(n.getLocalName(), n.getTextContent());
		return p;
	}

	private static String perform(String op, Map<String, String> p) throws Exception {
		switch (op) {
		case "CreateUser": return createUser(p);
		case "ValidateUser": return validateUser(p);
		case "ForgetPwd": return forgetPwd(p);
		case "Logout": return logout(p);
		case "GetPendingNotificationsCount": return pendingNotificationsCount(p);
		case "SendUserInvitation": return sendUserInvitation(p);
		case "SupportRequest": return supportRequest(p);
		case "GetUserSettings": return getUserSettings(p);
		case "SaveUserSettings": return saveUserSettings(p);
		case "PasswordChange": return passwordChange(p);
		case "SaveSelectedTheme": return saveSelectedTheme(p);
		case "UpdatedUserInfo": return updatedUserInfo(p);
		case "InsertUserBragPhotos": return insertUserBragPhotos(p);
		default: throw new IllegalArgumentException("unknown operation " + op);
		}
	}

	// ---- operations ----

	private static String createUser(Map<String, String> p) {
		String email = param(p, "Email").trim();
		if (email.isEmpty())
			throw new IllegalArgumentException("Email is required");
		if (findByEmail(email) != null)
			return dataset("UserRegistration", noAccountRow("USRMAILEXIST"));
		User u = new User();
		u.id = ++lastUserId;
		u.email = email;
		u.password = param(p, "Password");
		u.firstName = param(p, "FirstName");
		u.lastName = param(p, "LastName");
		u.authKey = newKey();
		users.put(u.id, u);
		return dataset("UserRegistration", accountRow(u, "USRREG"));
	}

	private static String validateUser(Map<String, String> p) {
		User u = findByEmail(param(p, "Email").trim());
		if (u == null || !u.password.equals(param(p, "Password")))
			return dataset("UserValidation", noAccountRow("USRINVAL"));
		u.authKey = newKey();
		return dataset("UserValidation", accountRow(u, "USRVALID"));
	}

	private static String forgetPwd(Map<String, String> p) {
		User u = findByEmail(param(p, "Email").trim());
		if (u == null)
			return dataset("forgetPassword", row("Result", 0, "MessageCode", "INVMAIL"));
		mails.add(new Mail(u.email, "Your MTL password is: " + u.password));
		return dataset("forgetPassword", row("Result", 1, "MessageCode", "PWDMAILD"));
	}

	private static String logout(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return dataset("Userlog", row("Message", UNAUTHORIZED)) + errorRow();
		u.authKey = null;
		return dataset("Userlog", row("Message", "Logged out"));
	}

	private static String pendingNotificationsCount(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return dataset("notificationCount", row("CountNo", 0, "EventCount", 0, "EventID", 0, "FullName", "",
					"PendingNotificationCount", 0, "PendingRequestCount", 0, "Result", 0, "UserID", 0)) + errorRow();
		int notifications = pendingTo(u), requests = pendingFrom(u);
		return dataset("notificationCount", row("CountNo", notifications + requests, "EventCount", 0, "EventID", 0,
				"FullName", u.firstName + " " + u.lastName, "PendingNotificationCount", notifications,
				"PendingRequestCount", requests, "Result", 1, "UserID", u.id));
	}

	private static String sendUserInvitation(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return refusedWithText("Invitations");
		int eventId = number(param(p, "EventID"));
		int sent = 0;
		for (String to : param(p, "SendTo").split(","))
			if (!to.isBlank()) {
				invitations.add(new Invitation(u.id, to.trim(), eventId, true));
				sent++;
			}
		if (sent == 0)
			return dataset("Invitations");
		return dataset("Invitations", row("Result", 1, "MessageCode", "INVSENT"));
	}

	private static String supportRequest(Map<String, String> p) {
		User u = authorised(p, "UserID");
		if (u == null)
			return refusedWithText("Requestinsert");
		supportRequests.add(new SupportRequest(u.id, param(p, "FeedbackType"), param(p, "Description"),
				param(p, "AttachmentPath"), param(p, "Photo")));
		return dataset("Requestinsert", row("Result", 1, "Message", "SRINS"));
	}

	private static String getUserSettings(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return refusedWithText("UserSettingsGet");
		return dataset("UserSettingsGet", row("ShowDOB", u.showDob, "ShowEmail", u.showEmail, "ShowGender", u.showGender,
				"GetRequestEmails", u.getRequestEmails, "GetNotificationEmails", u.getNotificationEmails,
				"Result", 1, "UserID", u.id));
	}

	private static String saveUserSettings(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return refusedWithText("UserSettingsSave");
		u.showDob = Boolean.parseBoolean(param(p, "ShowDOB"));
		u.showEmail = Boolean.parseBoolean(param(p, "ShowEmail"));
		u.showGender = Boolean.parseBoolean(param(p, "ShowGender"));
		u.getRequestEmails = Boolean.parseBoolean(param(p, "GetRequestEmails"));
		u.getNotificationEmails = Boolean.parseBoolean(param(p, "GetNotificationEmails"));
		return dataset("UserSettingsSave", row("Result", 1, "MessageCode", "USRSTNG", "UserID", u.id));
	}

	private static String passwordChange(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return refusedWithText("changePassword");
		if (!u.password.equals(param(p, "OldPassword")))
			return dataset("changePassword", row("Result", 0, "MessageCode", "PWDINVAL", "UserID", u.id));
		u.password = param(p, "NewPassword");
		return dataset("changePassword", row("Result", 1, "MessageCode", "PWDCHND", "UserID", u.id));
	}

	private static String saveSelectedTheme(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return refusedWithText("themeSelected");
		u.theme = param(p, "Theme");
		return dataset("themeSelected", row("Result", 1, "Theme", u.theme, "UserID", u.id));
	}

	private static String updatedUserInfo(Map<String, String> p) {
		User u = authorised(p, "LoginUserID");
		if (u == null)
			return refusedWithText("UserUpdated");
		String dobText = param(p, "DOB").trim();
		LocalDate dob;
		try {
			dob = dobText.isEmpty() ? null : parseDate(dobText);
		} catch (DateTimeParseException e) {
			return dataset("UserUpdated", row("UserID", u.id, "DOB", dob(u.dob), "Result", 0, "MessageCode", "INVDOB"));
		}
		u.dob = dob;
		u.firstName = param(p, "FirstName");
		u.lastName = param(p, "LastName");
		u.gender = param(p, "Gender");
		String location = param(p, "Location").trim();
		u.location = location.isEmpty() ? null : location;
		u.band = param(p, "Band");
		u.play = param(p, "Play");
		u.team = param(p, "Team");
		u.movie = param(p, "Movie");
		u.hideDobYear = Boolean.parseBoolean(param(p, "HideDOBYear"));
		u.profileUpdated = true;
		return dataset("UserUpdated", row("UserID", u.id, "DOB", dob(u.dob), "Result", 1, "MessageCode", "USRUPD"));
	}

	private static String insertUserBragPhotos(Map<String, String> p) throws Exception {
		User u = authorised(p, "UserID");
		if (u == null)
			return dataset("bragPhotos", row("Result", 0, "MessageCode", "UNAUTH", "BragPhotoID", 0, "UserID", 0,
					"PhotoPath", "")) + errorRow();
		NodeList list = parse(param(p, "BragPhotosXML").getBytes(StandardCharsets.UTF_8)).getElementsByTagName("rows");
		String[] rows = new String[list.getLength()];
		for (int i = 0; i < rows.length; i++) {
			Element e = (Element) list.item(i);
			BragPhoto photo = new BragPhoto(++lastBragPhotoId, u.id, e.getAttribute("FileName"), e.getAttribute("Ticket"));
			bragPhotos.add(photo);
			rows[i] = row("Result", 1, "MessageCode", "BRGADD", "BragPhotoID", photo.id(), "UserID", u.id,
					"PhotoPath", photo.fileName());
		}
		return dataset("bragPhotos", rows);
	}

	// ---- state helpers ----

	private static User findByEmail(String email) {
		for (User u : users.values())
			if (u.email.equalsIgnoreCase(email))
				return u;
		return null;
	}

	/** The user named by the id parameter when AuthKey is that user's current key, else null. */
	private static User authorised(Map<String, String> p, String idName) {
		User u = users.get(number(param(p, idName)));
		return u != null && u.authKey != null && u.authKey.equals(param(p, "AuthKey")) ? u : null;
	}

	private static int pendingTo(User u) {
		int n = 0;
		for (Invitation i : invitations)
			if (i.pending() && i.to().equalsIgnoreCase(u.email))
				n++;
		return n;
	}

	private static int pendingFrom(User u) {
		int n = 0;
		for (Invitation i : invitations)
			if (i.pending() && i.fromUserId() == u.id)
				n++;
		return n;
	}

	private static String newKey() {
		return UUID.randomUUID().toString();
	}

	private static int age(User u) {
		return u.dob == null ? 0 : Math.max(0, Period.between(u.dob, LocalDate.now()).getYears());
	}

	private static String dob(LocalDate d) {
		return d == null ? NO_DATE : d + "T00:00:00";
	}

	/** "May 14, 1990" as the app sends it, or a "yyyy-MM-dd..." form. */
	private static LocalDate parseDate(String s) {
		if (s.matches("\\d{4}-\\d{2}-\\d{2}.*"))
			return LocalDate.parse(s.substring(0, 10));
		return LocalDate.parse(s, APP_DATE);
	}

	private static String param(Map<String, String> p, String name) {
		return p.getOrDefault(name, "");
	}

	/** A number sent as text; 0 (no such user or event) when it is not one. */
	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- answer building ----

	private static String accountRow(User u, String messageCode) {
		return row("Result", 1, "UserID", u.id, "FirstName", u.firstName, "LastName", u.lastName,
				"MessageCode", messageCode, "Theme", u.theme, "Age", age(u), "Location", u.location, "PhotoPath", null,
				"NotificationCount", pendingTo(u), "EventCount", 0, "HideDOBYear", u.hideDobYear, "DOB", dob(u.dob),
				"AuthenticationKey", u.authKey, "ProfileUpdate", u.profileUpdated);
	}

	/** A refusal row that still has every account field, with numbers that parse. */
	private static String noAccountRow(String messageCode) {
		return row("Result", 0, "UserID", 0, "FirstName", "", "LastName", "", "MessageCode", messageCode,
				"Theme", "", "Age", 0, "Location", null, "PhotoPath", null, "NotificationCount", 0, "EventCount", 0,
				"HideDOBYear", false, "DOB", NO_DATE, "AuthenticationKey", "", "ProfileUpdate", false);
	}

	/** For callers that test Error for null: one row in the dataset and Error as text. */
	private static String refusedWithText(String datasetName) {
		return dataset(datasetName, row("Result", 0, "MessageCode", "UNAUTH")) + element("Error", UNAUTHORIZED);
	}

	/** For callers that count Error's properties: Error holding one row. */
	private static String errorRow() {
		return "<Error>" + row("Message", UNAUTHORIZED) + "</Error>";
	}

	private static String dataset(String name, String... rows) {
		return "<" + name + ">" + String.join("", rows) + "</" + name + ">";
	}

	/** A Table row from name/value pairs; a null value is written as nil. */
	private static String row(Object... fields) {
		StringBuilder sb = new StringBuilder("<Table>");
		for (int i = 0; i < fields.length; i += 2)
			sb.append(element((String) fields[i], fields[i + 1]));
		return sb.append("</Table>").toString();
	}

	private static String element(String name, Object value) {
		if (value == null)
			return "<" + name + " xsi:nil=\"true\"/>";
		return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\" xmlns:xsi=\"" + XSI_NS + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- XML reading ----

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler()); // report errors by exception only, not on stderr
		return builder.parse(new ByteArrayInputStream(xml));
	}

	/** The first child element with this local name (any name when null); a missing one is an error. */
	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		throw new IllegalArgumentException("no " + (localName == null ? "child" : localName)
				+ " element in " + parent.getLocalName());
	}
}

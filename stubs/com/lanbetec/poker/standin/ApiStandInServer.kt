/*
 * A plain stand-in for the game's API server, not a rebuild of it. It answers the paths of
 * com.lanbetec.poker.network.ApiInterface on 127.0.0.1, so that the app's own code can run without
 * the real server. Each reply is the app's envelope {"code", "message", "data"}, computed from the
 * request and a little in-memory state: users by mobile number, the OTPs it issued, tokens, bank
 * accounts, KYC state and the user names taken. Its payment replies are a billing stand-in: an
 * order stays pending (code 1018) until a test's own call to markPaid sets it paid (code 1046).
 */
package com.lanbetec.poker.standin

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.random.Random

class ApiStandInServer {

    private class User(val id: Long, val mobile: String) {
        var name: String = "player$id"
        var password: String? = null
        var systemCode: String? = null
        var email: String? = null
        var emailVerified = 0
        var mobileVerified = 0
        var preferredNumber = "1"
        var pan: Map<String, String?>? = null
        var kyc: Map<String, String?>? = null
        var selfie = false
        var balance = 0L
        val banks = mutableListOf<MutableMap<String, Any?>>()
    }

    private class Order(val user: User, val amount: Long) {
        var paid = false
        val date: String = DATE_FORMAT.format(Instant.now())
    }

    private class Call(val method: String, val path: String, val query: Map<String, String>, val fields: Map<String, String?>, val user: User?)

    private class Reply(val code: Int, val message: String, val data: Any? = null)

    private val gson = Gson()
    private var server: HttpServer? = null
    private var nextId = 1001L
    private val users = mutableMapOf<String, User>()
    private val otps = mutableMapOf<String, String>()
    private val wrongTries = mutableMapOf<String, Int>()
    private val attemptsLeft = mutableMapOf<String, Int>()
    private val tokens = mutableMapOf<String, User>()
    private val orders = mutableMapOf<String, Order>()

    /** Binds 127.0.0.1 on a free port and returns the port. */
    fun start(): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { exchange ->
            try {
                respond(exchange)
            } finally {
                exchange.close()
            }
        }
        s.start()
        server = s
        return s.address.port
    }

    /** The last OTP issued for a mobile number or email address, as the SMS or mail would carry it. */
    @Synchronized
    fun lastOtp(key: String): String? = otps[key]

    /** The payment provider's confirmation: only a test calls this. */
    @Synchronized
    fun markPaid(orderId: String) {
        val order = orders[orderId] ?: return
        if (!order.paid) order.user.balance += order.amount
        order.paid = true
    }

    private fun respond(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val fields = fields(exchange.requestHeaders.getFirst("Content-Type") ?: "", body)
        val token = exchange.requestHeaders.getFirst("Authorization")
        val path = exchange.requestURI.path.removePrefix("/api/v1/")
        val text = synchronized(this) {
            if (path == "user/token-expired") gson.toJson(mapOf("isExpired" to (tokens[token] == null)))
            else route(Call(exchange.requestMethod, path, query, fields, tokens[token]))?.let { gson.toJson(it) }
        }
        val bytes = (text ?: gson.toJson(Reply(404, "Not found"))).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (text == null) HttpURLConnection.HTTP_NOT_FOUND else HttpURLConnection.HTTP_OK, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** JSON body fields, or the form fields of a multipart body (a file part gives its raw text); other bodies as "body". */
    private fun fields(type: String, body: String): Map<String, String?> {
        if (type.startsWith("multipart/")) {
            val boundary = "--" + type.substringAfter("boundary=").trim('"')
            return body.split(boundary).mapNotNull { part ->
                val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
                name?.let { it to part.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
            }.toMap()
        }
        val json = runCatching { JsonParser.parseString(body) }.getOrNull()
        if (json == null || !json.isJsonObject) return if (body.isEmpty()) emptyMap() else mapOf("body" to body)
        return json.asJsonObject.entrySet().associate { (key, value) ->
            key to if (value.isJsonNull) null else if (value.isJsonPrimitive) value.asString else value.toString()
        }
    }

    private fun route(call: Call): Reply? {
        val f = call.fields
        when (call.path) {
            "user/send-otp" -> {
                val mobile = f["user"] ?: ""
                if (!MOBILE.matches(mobile)) return Reply(1001, "Enter a valid mobile number")
                val user = users[mobile]
                val left = issueOtp(mobile, f["resend"] == "true") ?: return Reply(1005, "No OTP attempts left")
                return Reply(200, "OTP sent to $mobile", otpTimes(left) + mapOf("userId" to user?.id, "userName" to user?.name, "isLogin" to (user != null)))
            }
            "user/register" -> {
                val mobile = f["mobile"] ?: ""
                if (users.containsKey(mobile)) return Reply(1003, "This mobile number is already registered")
                checkOtp(mobile, f["otp"])?.let { return it }
                val user = User(nextId++, mobile).also { users[mobile] = it }
                val tempOtp = newOtp(mobile)
                return Reply(200, "User registered", mapOf("userId" to user.id, "tempOtp" to tempOtp))
            }
            "user/verify-otp" -> {
                val user = userById(f["userId"]) ?: return Reply(1004, "User not found")
                checkOtp(user.mobile, f["code"])?.let { return it }
                user.mobileVerified = 1
                return Reply(200, "Logged in", session(user) + mapOf("havePassword" to (user.password != null), "isMobileVerified" to user.mobileVerified))
            }
            "user/login" -> {
                val user = users[f["mobile"]]
                if (user?.password == null || user.password != f["password"]) return Reply(1008, "Wrong mobile number or password")
                return Reply(200, "Logged in", session(user))
            }
            "user/detect" -> {
                val user = users[f["user"]] ?: users.values.firstOrNull { it.name == f["user"] } ?: return Reply(1004, "User not found")
                return Reply(200, "User found", mapOf("userId" to user.id, "mobile" to "Mobile: " + mask(user.mobile), "email" to user.email?.let { "Email: " + mask(it) }))
            }
            "user/forget-password/send-otp" -> {
                val user = userById(f["userId"]) ?: return Reply(1004, "User not found")
                val left = issueOtp(user.mobile, f["resend"] == "true") ?: return Reply(1005, "No OTP attempts left")
                return Reply(200, "OTP sent to " + mask(user.mobile), otpTimes(left) + mapOf("userId" to user.id, "userName" to user.name))
            }
            "user/forget-password/verify-otp" -> {
                val user = userById(f["userId"]) ?: return Reply(1004, "User not found")
                checkOtp(user.mobile, f["code"])?.let { return it }
                user.systemCode = UUID.randomUUID().toString()
                return Reply(200, "OTP verified", mapOf("userId" to user.id, "systemCode" to user.systemCode))
            }
            "user/forget-password/change" -> {
                val user = userById(f["userId"])
                if (user?.systemCode == null || user.systemCode != f["systemCode"]) return Reply(1009, "The reset request has expired")
                if (f["password"].isNullOrBlank()) return Reply(1012, "Enter a password")
                user.password = f["password"]
                user.systemCode = null
                return Reply(200, "Password changed", mapOf("userId" to user.id))
            }
            "app/version" -> {
                val current = (call.query["versionName"] ?: "").split(".").map { it.toIntOrNull() ?: 0 }
                val latest = LATEST_VERSION.split(".").map { it.toInt() }
                val older = current.zip(latest).firstOrNull { it.first != it.second }?.let { it.first < it.second } ?: (current.size < latest.size)
                return Reply(200, "Version checked", mapOf("latestVersion" to LATEST_VERSION, "updateRequired" to older))
            }
            "app/initial-data" -> return Reply(200, "App data", mapOf("supportNumber" to SUPPORT_NUMBER))
            "app/terms" -> return Reply(200, "Terms and conditions", mapOf("text" to TERMS))
        }
        // Everything below needs a signed-in user.
        val user = call.user ?: return if (call.path.startsWith("user/") || call.path.startsWith("app/")) null
        else Reply(1010, "Session expired, please log in again")
        val get = call.method == "GET"
        when (call.path) {
            "profile" -> return Reply(200, "Profile", mapOf("userInfo" to mapOf(
                "name" to user.name, "mobile" to user.mobile, "email" to user.email, "isEmailVerified" to user.emailVerified,
                "isMobileVerified" to user.mobileVerified, "isAltMobileVerified" to 0, "preferredNumber" to user.preferredNumber)))
            "profile/set-password" -> {
                if (f["password"].isNullOrBlank()) return Reply(1012, "Enter a password")
                user.password = f["password"]
                return Reply(200, "Password set")
            }
            "profile/change-password" -> {
                if (user.password == null || user.password != f["oldPassword"]) return Reply(1013, "The old password is wrong")
                if (f["newPassword"].isNullOrBlank()) return Reply(1012, "Enter a password")
                user.password = f["newPassword"]
                return Reply(200, "Password changed")
            }
            "profile/user-name" -> {
                val name = f["userName"]?.trim() ?: ""
                if (name.isEmpty()) return Reply(1014, "Enter a user name")
                if (users.values.any { it !== user && it.name.equals(name, true) }) {
                    val suggestions = generateSequence { name + Random.nextInt(10, 1000) }
                        .filter { s -> users.values.none { it.name.equals(s, true) } }.distinct().take(3).toList()
                    return Reply(1022, "This user name is taken. Try one of these", suggestions)
                }
                user.name = name
                return Reply(200, "User name updated")
            }
            "profile/preferred-number" -> {
                val number = f["preferredNumber"]
                if (number != "1" && number != "2") return Reply(1015, "Choose a number to call")
                user.preferredNumber = number
                return Reply(200, "Preferred number updated", mapOf("preferredNumber" to number))
            }
            "profile/mobile/send-otp" -> {
                if (user.mobileVerified == 1) return Reply(1000, "Your mobile number is already verified")
                issueOtp(user.mobile, f["resend"] == "true") ?: return Reply(1021, "No OTP attempts left")
                return Reply(200, "OTP sent to " + mask(user.mobile), mapOf("otpResendTime" to OTP_RESEND_SECONDS))
            }
            "profile/mobile/verify-otp" -> {
                checkOtp(user.mobile, f["otp"])?.let { return it }
                user.mobileVerified = 1
                return Reply(200, "Mobile number verified", emptyMap<String, Any>())
            }
            "profile/email/send-otp" -> {
                val email = f["email"] ?: ""
                if (!EMAIL.matches(email)) return Reply(1007, "Enter a valid email address")
                if (user.emailVerified == 1 && email == user.email) return Reply(1000, "This email address is already verified")
                issueOtp(email, f["resend"] == "true") ?: return Reply(1044, "No OTP attempts left")
                return Reply(200, "OTP sent to " + mask(email), mapOf("otpResendTime" to OTP_RESEND_SECONDS))
            }
            "profile/email/verify-otp" -> {
                val email = f["email"] ?: ""
                checkOtp(email, f["otp"])?.let { return it }
                user.email = email
                user.emailVerified = 1
                return Reply(200, "Email address verified", emptyMap<String, Any>())
            }
            "kyc/status" -> return Reply(200, "KYC status", mapOf(
                "isPanVerified" to (user.pan != null), "isKycVerified" to (user.kyc != null), "isSelfieVerified" to user.selfie))
            "kyc/pan" -> {
                if (get) return user.pan?.let { Reply(200, "PAN details", it + ("status" to "VERIFIED")) } ?: Reply(1016, "PAN details not uploaded")
                val pan = f["panNumber"]?.uppercase() ?: ""
                if (!PAN.matches(pan)) return Reply(1017, "Enter a valid PAN number")
                user.pan = mapOf("panNumber" to pan, "name" to f["name"])
                return Reply(200, "PAN details uploaded", user.pan)
            }
            "kyc/selfie" -> {
                if (get) return Reply(200, "Selfie details", mapOf("status" to if (user.selfie) "VERIFIED" else "NOT_UPLOADED"))
                if (f.isEmpty()) return Reply(1029, "Attach a selfie")
                user.selfie = true
                return Reply(200, "Selfie uploaded")
            }
            "kyc/details" -> {
                if (get) return user.kyc?.let { Reply(200, "KYC details", it + ("status" to "VERIFIED")) } ?: Reply(1019, "KYC details not uploaded")
                if (f["documentNumber"].isNullOrBlank()) return Reply(1020, "Enter the document number")
                user.kyc = mapOf("documentType" to f["documentType"], "documentNumber" to f["documentNumber"])
                return Reply(200, "KYC details uploaded")
            }
            "kyc/documents" -> return Reply(200, "KYC documents", DOCUMENTS.mapIndexed { i, name -> mapOf("id" to i + 1, "name" to name) })
            "kyc/aadhar" -> {
                val now = DATE_FORMAT.format(Instant.now())
                return Reply(200, "Aadhaar KYC started", mapOf(
                    "callbackResponse" to emptyMap<String, Any>(), "id" to user.id, "userId" to user.id, "profileId" to "P${user.id}",
                    "captureLink" to "http://127.0.0.1:${server?.address?.port}/kyc/capture/${user.id}", "type_id" to 1,
                    "captureExpiresAt" to DATE_FORMAT.format(Instant.now().plusSeconds(600)), "status" to "PENDING",
                    "addedOn" to now, "isDeleted" to false, "modifiedOn" to now))
            }
            "bank/accounts" -> {
                if (get) return Reply(200, "Bank accounts", user.banks)
                val number = f["accountNumber"] ?: ""
                val ifsc = f["ifsc"]?.uppercase() ?: ""
                if (!ACCOUNT.matches(number) || !IFSC.matches(ifsc)) return Reply(1023, "Enter a valid account number and IFSC")
                if (user.banks.any { it["accountNumber"] == number }) return Reply(1024, "This account is already added")
                val id = (user.banks.size + 1).toString()
                user.banks += mutableMapOf("id" to id, "accountNumber" to number, "ifsc" to ifsc, "bankName" to bankName(ifsc), "isDefault" to user.banks.isEmpty())
                return Reply(200, "Bank account added", mapOf("id" to id))
            }
            "bank/default" -> {
                val id = f["bankId"]
                if (user.banks.none { it["id"] == id }) return Reply(1025, "Bank account not found")
                user.banks.forEach { it["isDefault"] = it["id"] == id }
                return Reply(200, "Default bank account updated", mapOf("id" to id))
            }
            "payment/transaction" -> {
                val amount = f["amount"]?.toDoubleOrNull()?.toLong() ?: 0L
                if (amount <= 0) return Reply(1026, "Enter a valid amount")
                val orderId = "ORDER" + UUID.randomUUID().toString().replace("-", "").take(12).uppercase()
                orders[orderId] = Order(user, amount)
                return Reply(200, "Transaction started", mapOf("orderId" to orderId))
            }
        }
        if (call.path.startsWith("bank/ifsc/")) {
            val ifsc = call.path.removePrefix("bank/ifsc/").uppercase()
            if (!IFSC.matches(ifsc)) return Reply(1027, "Enter a valid IFSC")
            return Reply(200, "IFSC verified", mapOf("bankName" to bankName(ifsc), "branchName" to "Branch " + ifsc.substring(5)))
        }
        if (call.path.startsWith("payment/status/")) {
            val order = orders[call.path.removePrefix("payment/status/")]
            if (order == null || order.user !== user) return Reply(1028, "Payment failed")
            val data = mapOf("amount" to order.amount, "status" to if (order.paid) "SUCCESS" else "PENDING", "txnDate" to order.date,
                "txnRefNumber" to call.path.removePrefix("payment/status/"), "currentBalance" to user.balance.toString())
            return if (order.paid) Reply(1046, "Payment successful", data) else Reply(1018, "Payment pending", data)
        }
        return null
    }

    private fun userById(id: String?): User? = users.values.firstOrNull { it.id.toString() == id }

    private fun newOtp(key: String): String {
        val otp = Random.nextInt(100000, 1000000).toString()
        otps[key] = otp
        wrongTries[key] = 0
        return otp
    }

    /** Issues an OTP and returns the resends left, or null when a resend has none left. */
    private fun issueOtp(key: String, resend: Boolean): Int? {
        val left = if (resend) (attemptsLeft[key] ?: OTP_ATTEMPTS) - 1 else OTP_ATTEMPTS
        if (left < 0) return null
        attemptsLeft[key] = left
        newOtp(key)
        return left
    }

    /** Null when the code is the OTP issued for the key; three wrong codes lock it (1036). */
    private fun checkOtp(key: String, code: String?): Reply? {
        val tries = wrongTries[key] ?: 0
        if (tries >= OTP_TRIES) return Reply(1036, "Too many wrong attempts. Please request a new OTP")
        if (otps[key] != null && otps[key] == code?.padStart(6, '0')) {
            otps.remove(key)
            return null
        }
        wrongTries[key] = tries + 1
        return if (tries + 1 >= OTP_TRIES) Reply(1036, "Too many wrong attempts. Please request a new OTP") else Reply(1006, "Invalid OTP")
    }

    private fun otpTimes(left: Int) = mapOf("otpExpireTime" to OTP_EXPIRE_SECONDS, "otpResendTime" to OTP_RESEND_SECONDS, "attemptLeft" to left)

    private fun session(user: User): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return mapOf("userId" to user.id, "userName" to user.name, "token" to token)
    }

    private fun mask(value: String) = value.take(2) + "*".repeat(maxOf(0, value.length - 4)) + value.takeLast(2)

    private fun bankName(ifsc: String) = ifsc.take(4) + " Bank"

    private companion object {
        const val OTP_EXPIRE_SECONDS = 300
        const val OTP_RESEND_SECONDS = 30L
        const val OTP_ATTEMPTS = 3
        const val OTP_TRIES = 3
        const val LATEST_VERSION = "1.0"
        const val SUPPORT_NUMBER = "18000000000"
        const val TERMS = "<p>Play fair, play for fun, and keep your account to yourself.</p>"
        val DOCUMENTS = listOf("Aadhaar Card", "Voter ID", "Driving Licence", "Passport")
        val MOBILE = Regex("\\d{10}")
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        val PAN = Regex("[A-Z]{5}\\d{4}[A-Z]")
        val IFSC = Regex("[A-Z]{4}0[A-Z0-9]{6}")
        val ACCOUNT = Regex("\\d{9,18}")
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
    }
}

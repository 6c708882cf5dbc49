// Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the two requests of ApiService from a data file of lessons and their tasks.
package com.rennetra.ieltspracticetest.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubApiServer(dataPath: String) {
    private val lessons = JSONArray(File(dataPath).readText())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        // search?keyword= : the lessons whose name holds the keyword, whatever its case.
        server.createContext("/search") { exchange ->
            val keyword = param(exchange, "keyword")
            val found = JSONArray()
            for (i in 0 until lessons.length()) {
                val lesson = lessons.getJSONObject(i)
                if (lesson.getString("lesson_name").contains(keyword, ignoreCase = true)) found.put(lesson)
            }
            answer(exchange, 200, found)
        }
        // writing?lesson_id= : that lesson's tasks, or 404 for an id that no lesson has.
        server.createContext("/writing") { exchange ->
            val id = param(exchange, "lesson_id")
            val lesson = (0 until lessons.length()).map { lessons.getJSONObject(it) }
                .firstOrNull { it.getString("_id") == id }
            if (lesson == null) answer(exchange, 404, JSONArray()) else answer(exchange, 200, lesson.getJSONArray("tasks"))
        }
        server.start()
    }

    private fun param(exchange: HttpExchange, name: String): String {
        val pair = (exchange.requestURI.rawQuery ?: "").split("&").firstOrNull { it.startsWith("$name=") }
        return URLDecoder.decode(pair?.substringAfter("=") ?: "", "UTF-8")
    }

    private fun answer(exchange: HttpExchange, status: Int, data: JSONArray) {
        val body = JSONObject().put("data", data).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}

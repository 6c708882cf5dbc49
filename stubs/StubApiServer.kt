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
    private val lessons = JSONArray(File(dataPath).readText()).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        // search?keyword= : the lessons whose name holds the keyword, whatever its case.
        server.createContext("/search") { exchange ->
            val keyword = param(exchange, "keyword")
            answer(exchange, 200, JSONArray(lessons.filter { it.getString("lesson_name").contains(keyword, ignoreCase = true) }))
        }
        // writing?lesson_id= : that lesson's tasks, or 404 for an id that no lesson has.
        server.createContext("/writing") { exchange ->
            val lesson = lessons.firstOrNull { it.getString("_id") == param(exchange, "lesson_id") }
            answer(exchange, if (lesson == null) 404 else 200, lesson?.getJSONArray("tasks") ?: JSONArray())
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

/*
 * Local stand-in of the Bioquali analysis server and of the RegulonDB download site, which can't
 * be reached here. The plugin reaches it through its JVM's HTTP proxy setting, so the URLs in the
 * code stay. It serves the upload page, computes each submitted analysis (Analysis) in the
 * background, redirects to a page that answers "please wait" until the results are ready, and
 * serves the RegulonDB files from its data folder.
 * Start: java -cp ... stubserver.StubServer PORT DATA_FOLDER (-Dstub.delay=ms delays each result).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer implements HttpHandler
{
	private static final String ROW = "<tr><td>%s</td><td>%s</td><td>%s</td></tr>";
	private static final String INFLUENCE = "<table><tr><th>Source</th><th>Target</th><th>Influence</th></tr>";
	private final File _data;
	private final Map<Integer, String> _results = new ConcurrentHashMap<Integer, String>();
	private int _jobs = 0;

	public StubServer(File data)
	{
		_data = data;
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Stand-in server listening on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port, File data) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new StubServer(data));
		server.start();
		return server;
	}

	/**
	 * @return the number of analyses submitted so far
	 */
	public synchronized int jobs()
	{
		return _jobs;
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost() : exchange.getRequestHeaders().getFirst("Host");
		if (path.startsWith("/data/") && new File(_data, path.substring(6)).isFile())
		{
			answer(exchange, 200, "text/plain", new String(Files.readAllBytes(new File(_data, path.substring(6)).toPath()), "ISO-8859-1"));
		}
		else if (path.endsWith("/index.php") && exchange.getRequestMethod().equals("POST"))
		{
			final Map<String, String> form = multipart(exchange);
			final int job;
			synchronized (this)
			{
				job = ++_jobs;
			}
			new Thread(new Runnable()
			{
				public void run()
				{
					long end = System.currentTimeMillis() + Long.getLong("stub.delay", 0);
					String page = results(form);
					while (System.currentTimeMillis() < end)
					{
						try
						{
							Thread.sleep(50);
						}
						catch (InterruptedException e)
						{
							return;
						}
					}
					_results.put(job, page);
				}
			}).start();
			exchange.getResponseHeaders().set("Location", "http://" + host + path.replace("index.php", "result.php?job=" + job));
			answer(exchange, 302, "text/html", "");
		}
		else if (path.endsWith("/index.php"))
		{
			answer(exchange, 200, "text/html", "<html><body><form method=\"post\" action=\"index.php\" enctype=\"multipart/form-data\">"
					+ "<input type=\"file\" name=\"dataFileStep1\"><input type=\"file\" name=\"dataFileStep2\">"
					+ "<input type=\"checkbox\" name=\"coreGraph\" value=\"on\"><input type=\"checkbox\" name=\"incSubgraph\" value=\"on\">"
					+ "<input type=\"submit\" value=\"Send\"></form></body></html>");
		}
		else if (path.endsWith("/result.php"))
		{
			String page = _results.get(Integer.parseInt(exchange.getRequestURI().getQuery().replace("job=", "")));
			answer(exchange, 200, "text/html", page != null ? page : "<html><body>The analysis is running, please wait</body></html>");
		}
		else
		{
			answer(exchange, 404, "text/plain", "Not found");
		}
	}

	/**
	 * @return the results page of the submitted form, in the layout that the plugin parses
	 */
	static String results(Map<String, String> form)
	{
		String obs = form.get("dataFileStep2");
		Analysis analysis = new Analysis(form.get("dataFileStep1"), obs == null || obs.trim().equals("") ? null : obs);
		StringBuilder page = new StringBuilder("<html><body><h1>Bioquali results</h1>\n");
		if (form.containsKey("coreGraph"))
		{
			List<Integer> core = analysis.core();
			page.append("<li>core nodes number :" + analysis.coreNodes() + "</li>\n<li>core edges number :" + core.size() + "</li>\n");
			if (!core.isEmpty())
			{
				page.append("<table><tr><td>" + INFLUENCE + rows(analysis, core) + "</table></table>\n");
			}
			return page.append("</body></html>").toString();
		}
		List<List<Integer>> subgraphs = analysis.inconsistentSubgraphs();
		List<String> lc = analysis.localInconsistencies();
		page.append(subgraphs.isEmpty() ? "<p>The network is coherent</p>\n" : "<p>The network is not coherent</p>\n");
		page.append("<li>Graph nodes number :" + analysis.nodes.size() + "</li>\n<li>Graph edges number :" + analysis.edges.size() + "</li>\n");
		if (form.containsKey("incSubgraph") && !subgraphs.isEmpty())
		{
			page.append("<p>Inconsistent subgraphs</p>\n" + INFLUENCE);
			for (List<Integer> subgraph : subgraphs)
			{
				page.append("<tr><td>subgraph</td></tr>" + rows(analysis, subgraph));
			}
			page.append("</table>\n");
		}
		else if (subgraphs.isEmpty() && obs != null)
		{
			Map<String, Integer> predictions = analysis.predictions();
			page.append("<li>Prediction number :" + predictions.size() + "</li>\n");
			if (!predictions.isEmpty())
			{
				page.append("<table><tr><th>Node</th><th>Variation</th></tr>");
				for (Map.Entry<String, Integer> prediction : predictions.entrySet())
				{
					page.append("<tr><td>" + prediction.getKey() + "</td><td>" + (prediction.getValue() > 0 ? "+" : "-") + "</td></tr>");
				}
				page.append("</table>\n");
			}
		}
		else if (!subgraphs.isEmpty() && !lc.isEmpty())
		{
			page.append("<table><tr><th>LC</th></tr>");
			for (String node : lc)
			{
				page.append("<tr><td>" + node + "</td></tr>");
			}
			page.append("</table>\n");
		}
		else if (!subgraphs.isEmpty())
		{
			page.append(INFLUENCE + rows(analysis, subgraphs.get(0)) + "</table>\n");
		}
		return page.append("</body></html>").toString();
	}

	private static String rows(Analysis analysis, List<Integer> edges)
	{
		StringBuilder rows = new StringBuilder();
		for (int e : edges)
		{
			String[] edge = analysis.edges.get(e);
			rows.append(String.format(ROW, edge[0], edge[1], edge[2]));
		}
		return rows.toString();
	}

	/**
	 * @return the fields of a multipart form : name to content
	 */
	private static Map<String, String> multipart(HttpExchange exchange) throws IOException
	{
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = new String(read(exchange.getRequestBody()), "ISO-8859-1");
		Map<String, String> form = new HashMap<String, String>();
		for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")))
		{
			int name = part.indexOf("name=\"");
			int content = part.indexOf("\r\n\r\n");
			if (name >= 0 && content > name && part.endsWith("\r\n"))
			{
				form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(content + 4, part.length() - 2));
			}
		}
		return form;
	}

	private static byte[] read(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer))
		{
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException
	{
		byte[] bytes = text.getBytes("ISO-8859-1");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}

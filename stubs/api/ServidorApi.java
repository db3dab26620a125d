/*
 * Stand-in for Compare Celular's backend API, which can't be had here: a small HTTP server
 * on 127.0.0.1 that answers the seven GET routes BuscaCelular calls, computing each answer
 * from its own data file, stubs/api/dados.txt. Any other route answers 404.
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.StringJoiner;

public class ServidorApi {

    private final List<String[]> dados = new ArrayList<>();
    private final HttpServer server;
    private String rotaComFalha;

    //porta 0: uma porta livre
    public ServidorApi(int porta) throws IOException {
        for (String linha : Files.readAllLines(Paths.get("stubs/api/dados.txt"), StandardCharsets.UTF_8)) {
            if (!linha.isEmpty() && !linha.startsWith("#")) {
                dados.add(linha.split("\\|"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/", this::responde);
        server.start();
    }

    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    //as rotas que começam por prefixo passam a responder 500 (null: nenhuma)
    public void falhaRota(String prefixo) {
        rotaComFalha = prefixo;
    }

    public void para() {
        server.stop(0);
    }

    private void responde(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        boolean falha = rotaComFalha != null && caminho.startsWith(rotaComFalha);
        String corpo = falha ? null : rota(caminho.split("/"));
        int status = falha ? 500 : corpo == null ? 404 : 200;
        byte[] bytes = (corpo != null ? corpo : "{}").getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        troca.getResponseBody().write(bytes);
        troca.close();
    }

    //caminho "/a/b/c" chega como {"", "a", "b", "c"}
    private String rota(String[] p) {
        String r = p.length > 2 ? p[1] + "/" + p[2] : "";
        if (p.length == 3 && r.equals("models/all")) {
            return modelos();
        } else if (p.length == 5 && r.equals("cellphone/compare")) {
            return fichas(p[3], p[4]);
        } else if (p.length == 4 && r.equals("cellphone/ficha")) {
            return fichas(p[3]);
        } else if (p.length == 5 && r.equals("offer/compare")) {
            return "[{\"celularUm\":" + ofertas(p[3]) + "},{\"celularDois\":" + ofertas(p[4]) + "}]";
        } else if (p.length == 4 && r.equals("offer/historic")) {
            return "{\"historicOne\":" + precos(p[3]) + "}";
        } else if (p.length == 5 && r.equals("offer/historic")) {
            return "{\"historicOne\":" + precos(p[3]) + ",\"historicTwo\":" + precos(p[4]) + "}";
        } else if (p.length == 3 && p[1].equals("offer")) {
            return ofertas(p[2]);
        }
        return null;
    }

    private List<String[]> registros(String tipo, String modelId) {
        List<String[]> lista = new ArrayList<>();
        for (String[] d : dados) {
            if (d[0].equals(tipo) && (modelId == null || d[1].equals(modelId))) {
                lista.add(d);
            }
        }
        return lista;
    }

    private String nome(String modelId) {
        List<String[]> modelo = registros("modelo", modelId);
        return modelo.isEmpty() ? "" : modelo.get(0)[2];
    }

    private String modelos() {
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String[] m : registros("modelo", null)) {
            json.add("{\"modelId\":" + m[1] + ",\"name\":" + texto(m[2]) + ",\"modelIdImage\":" + m[3] + "}");
        }
        return json.toString();
    }

    //as linhas da ficha dos modelos, na ordem do index
    private String fichas(String... modelIds) {
        List<String[]> linhas = new ArrayList<>();
        for (String modelId : modelIds) {
            linhas.addAll(registros("ficha", modelId));
        }
        linhas.sort(Comparator.comparingInt(f -> Integer.parseInt(f[2])));
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String[] f : linhas) {
            json.add("{\"index\":" + f[2] + ",\"modelId\":" + f[1] + ",\"name\":" + texto(nome(f[1]))
                    + ",\"title\":" + texto(f[4]) + ",\"note\":" + texto(f[3]) + ",\"value\":" + texto(f[5]) + "}");
        }
        return json.toString();
    }

    //as ofertas do modelo, da mais barata à mais cara
    private String ofertas(String modelId) {
        List<String[]> lista = registros("oferta", modelId);
        lista.sort(Comparator.comparingDouble(o -> Double.parseDouble(o[3])));
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String[] o : lista) {
            json.add("{\"name\":" + texto(o[2]) + ",\"price\":" + o[3] + ",\"store\":" + texto(o[4])
                    + ",\"link\":" + texto(o[5]) + ",\"thumbnail\":" + texto(o[6]) + "}");
        }
        return json.toString();
    }

    //os 5 preços mais recentes do modelo, do mais novo ao mais antigo
    private String precos(String modelId) {
        List<String[]> lista = registros("preco", modelId);
        lista.sort(Comparator.comparing((String[] h) -> h[2]).reversed());
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String[] h : lista.subList(0, Math.min(5, lista.size()))) {
            json.add("{\"price\":" + h[3] + ",\"date\":" + texto(h[2]) + "}");
        }
        return json.toString();
    }

    private static String texto(String valor) {
        return "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

package app.effect;

import graph.Node;

public interface Effect extends Node {
}

/*
 * Adds a HashMap index from key to list node on top of IterableMap, so lookups, put and remove
 * find a node by hash instead of walking the list. Insertion order, iteration and iterator
 * notification still come from the parent class.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map.Entry;

public class FastIterableMap<K, V> extends IterableMap<K, V> {
    private HashMap<K, Node<K, V>> nodeMap = new HashMap<>();

    public boolean contains(K startIndex) {
        return this.nodeMap.containsKey(startIndex);
    }

    @Override
    protected Node<K, V> findNode(K startIndex) {
        return this.nodeMap.get(startIndex);
    }

    @Override
    public V put(K startIndex, V endIndex) {
        // An existing key keeps its old value, which is returned unchanged.
        Node<K, V> node = findNode(startIndex);
        if (node != null) {
            return (V) node.value;
        }
        HashMap<K, Node<K, V>> hashMap = this.nodeMap;
        Node<K, V> node2 = addNode(startIndex, endIndex);
        hashMap.put(startIndex, node2);
        return null;
    }

    @Override
    public V remove(K startIndex) {
        // super.remove finds the node through the overridden findNode, so the index entry has to
        // stay until the parent has unlinked the node.
        V ret = super.remove(startIndex);
        this.nodeMap.remove(startIndex);
        return ret;
    }

    public Entry<K, V> previous(K startIndex) {
        if (contains(startIndex)) {
            return this.nodeMap.get(startIndex).previous;
        }
        return null;
    }
}

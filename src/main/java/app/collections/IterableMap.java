/*
 * Keeps key/value entries in insertion order as a doubly linked list from head (oldest) to tail
 * (newest), with a linear key search that subclasses may replace. put appends only new keys and
 * never replaces a value, and remove unlinks a node and lowers count. The iterators run forward,
 * backward, or forward while still seeing later appends. Each one is registered in a weak set, so
 * remove can call supportRemove on every live iterator before the node's links change.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class IterableMap<K, V> implements Iterable<Entry<K, V>> {
    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Weak keys let iterators that are no longer referenced drop out of the notification set; the
     * Boolean value is never read.
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    private int count = 0;

    /**
     * Key and value are fixed, and only next and previous are changed, by the map. equals and
     * hashCode use key and value only and call methods on both, so they need non-null keys and
     * values.
     */
    static class Node<K, V> implements Entry<K, V> {
        Node<K, V> next;
        Node<K, V> previous;
        final K key;
        final V value;

        Node(K key2, V value2) {
            this.key = key2;
            this.value = value2;
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public V setValue(V newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<?, ?> node = (Node) obj;
            if (!this.key.equals(node.key) || !this.value.equals(node.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }
    }

    /**
     * remove invokes this on each registered iterator while the removed node is still linked.
     */
    interface SupportRemove<K, V> {
        void supportRemove(Node<K, V> node);
    }

    /**
     * Walks head to tail: forward follows next and backward follows previous.
     */
    static class AscendingIterator<K, V> extends LinkedIterator<K, V> {
        @Override
        Node<K, V> backward(Node<K, V> node) {
            return node.previous;
        }

        @Override
        Node<K, V> forward(Node<K, V> node) {
            return node.next;
        }

        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }
    }

    /**
     * Same walk with the directions swapped, so it runs from tail to head.
     */
    private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {
        @Override
        Node<K, V> backward(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> forward(Node<K, V> node) {
            return node.previous;
        }

        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }
    }

    /**
     * Has no fixed end: head and next are reread on each call, so entries appended after creation
     * are still visited. beforeStart means head has not been returned yet.
     */
    private class ListIteratorWithAdditions implements Iterator<Entry<K, V>>, SupportRemove<K, V> {
        private Node<K, V> current;
        private boolean beforeStart;

        @Override
        public void supportRemove(Node<K, V> entry) {
            Node<K, V> node = this.current;
            // node.previous is still valid here. Stepping back makes the next call return the
            // removed node's successor, and with no predecessor the iterator starts again from
            // head.
            if (entry == node) {
                this.current = node.previous;
                this.beforeStart = this.current == null;
            }
        }

        ListIteratorWithAdditions() {
            this.beforeStart = true;
        }

        @Override
        public Entry<K, V> next() {
            if (this.beforeStart) {
                this.current = IterableMap.this.head;
                this.beforeStart = false;
            } else {
                Node<K, V> node = this.current;
                this.current = node != null ? node.next : null;
            }
            return this.current;
        }

        @Override
        public boolean hasNext() {
            boolean z = true;
            if (this.beforeStart) {
                if (IterableMap.this.head == null) {
                    z = false;
                }
                return z;
            }
            Node<K, V> node = this.current;
            // Reads current.next on every call, so a node appended after the last next() makes
            // this true again.
            if (node == null || node.next == null) {
                z = false;
            }
            return z;
        }
    }

    /**
     * Visits nodes from start to end inclusive, both captured at creation. cursor is the node that
     * next() returns, and forward/backward set the direction.
     */
    private static abstract class LinkedIterator<K, V> implements Iterator<Entry<K, V>>, SupportRemove<K, V> {
        Node<K, V> cursor;
        Node<K, V> end;

        abstract Node<K, V> backward(Node<K, V> node);

        abstract Node<K, V> forward(Node<K, V> node);

        LinkedIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.cursor = start;
        }

        // Keeps the cursor and the end valid when a node is unlinked during iteration.
        @Override
        public void supportRemove(Node<K, V> entry) {
            // A node that is both cursor and end is the last one left to visit, so iteration ends.
            if (this.end == entry && entry == this.cursor) {
                this.cursor = null;
                this.end = null;
            }
            Node<K, V> node = this.end;
            // Moving end one step back keeps it in the list. For example, ascending over A,B,C
            // with cursor A, removing C moves end to B.
            if (node == entry) {
                this.end = backward(node);
            }
            if (this.cursor == entry) {
                // Computed after end is adjusted, so the cursor moves to the removed node's
                // successor unless it has just reached end.
                this.cursor = nextNode();
            }
        }

        @Override
        public boolean hasNext() {
            return this.cursor != null;
        }

        @Override
        public Entry<K, V> next() {
            Node<K, V> result = this.cursor;
            this.cursor = nextNode();
            return result;
        }

        private Node<K, V> nextNode() {
            Node<K, V> node = this.cursor;
            Node<K, V> node2 = this.end;
            // Reaching end finishes the walk; a null end means the list was empty at creation or
            // was cleared by supportRemove.
            if (node == node2 || node2 == null) {
                return null;
            }
            return forward(node);
        }
    }

    public Iterator<Entry<K, V>> descendingIterator() {
        DescendingIterator descendingIterator = new DescendingIterator(this.tail, this.head);
        this.iterators.put(descendingIterator, false);
        return descendingIterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableMap)) {
            return false;
        }
        IterableMap iterableMap = (IterableMap) obj;
        // Equality needs the same size and pairwise equal entries in the same order, so A=1,B=2
        // differs from B=2,A=1.
        if (size() != iterableMap.size()) {
            return false;
        }
        Iterator<Entry<K, V>> ours = iterator();
        Iterator<Entry<K, V>> theirs = iterableMap.iterator();
        while (ours.hasNext() && theirs.hasNext()) {
            Entry<K, V> ourEntry = (Entry) ours.next();
            Entry theirEntry = theirs.next();
            if ((ourEntry == null && theirEntry != null) || (ourEntry != null && !ourEntry.equals(theirEntry))) {
                return false;
            }
        }
        if (ours.hasNext() || theirs.hasNext()) {
            return false;
        }
        return true;
    }

    public Entry<K, V> eldest() {
        return this.head;
    }

    protected Node<K, V> findNode(K startIndex) {
        Node<K, V> node = this.head;
        // Linear scan using the stored key's equals; a missing or null key yields null.
        while (node != null && !node.key.equals(startIndex)) {
            node = node.next;
        }
        return node;
    }

    @Override
    public int hashCode() {
        int h = 0;
        Iterator<Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += ((Entry) i.next()).hashCode();
        }
        return h;
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        // head and tail are captured now, so entries appended later are not visited;
        // iteratorWithAdditions covers that case.
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
        this.iterators.put(ascendingIterator, false);
        return ascendingIterator;
    }

    public ListIteratorWithAdditions iteratorWithAdditions() {
        ListIteratorWithAdditions it = new ListIteratorWithAdditions();
        this.iterators.put(it, false);
        return it;
    }

    public Entry<K, V> newest() {
        return this.tail;
    }

    /**
     * Appends at the tail without checking for duplicates, so callers look the key up with
     * findNode first. The new node is returned so a subclass can index it.
     */
    protected Node<K, V> addNode(K startIndex, V endIndex) {
        Node<K, V> newNode = new Node<>(startIndex, endIndex);
        this.count++;
        Node<K, V> node = this.tail;
        if (node == null) {
            this.head = newNode;
        } else {
            node.next = newNode;
            newNode.previous = this.tail;
        }
        this.tail = newNode;
        return newNode;
    }

    public V put(K startIndex, V endIndex) {
        Node<K, V> current = findNode(startIndex);
        if (current != null) {
            return (V) current.value;
        }
        addNode(startIndex, endIndex);
        return null;
    }

    public V remove(K startIndex) {
        Node<K, V> current = findNode(startIndex);
        if (current == null) {
            return null;
        }
        this.count--;
        // Iterators are told before the links change, so they can still read the node's
        // neighbours.
        if (!this.iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : this.iterators.keySet()) {
                iter.supportRemove(current);
            }
        }
        Node<K, V> previous = current.previous;
        Node<K, V> next = current.next;
        // A node with no predecessor was head and one with no successor was tail, so those ends
        // move instead.
        if (previous != null) {
            previous.next = next;
        } else {
            this.head = next;
        }
        Node<K, V> node = current.next;
        if (node != null) {
            node.previous = previous;
        } else {
            this.tail = previous;
        }
        current.next = null;
        current.previous = null;
        return (V) current.value;
    }

    public int size() {
        return this.count;
    }

    @Override
    public String toString() {
        // Entries come out in insertion order, e.g. [a=1, b=2], and an empty map gives [].
        StringBuilder result = new StringBuilder();
        result.append("[");
        Iterator<Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            result.append(((Entry) iterator.next()).toString());
            if (iterator.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
}

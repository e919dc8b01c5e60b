/*
 * Drains a Kotlin Sequence into a List, choosing the list type by size.
 */
package app.util;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class IterableLists extends AppUtilsBase {

    public static List toList(Sequence iterable) {
        ArrayList<Object> _list = new ArrayList<>();
        Iterator<Object> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            _list.add(iterator.next());
        }
        // Zero items give Kotlin's shared EmptyList and one item a fixed-size singleton list; only
        // with two or more is the mutable ArrayList itself returned, so callers must not expect to
        // add to the result.
        return switch (_list.size()) {
            case 0 -> EmptyList.INSTANCE;
            case 1 -> {
                List single = Collections.singletonList(_list.get(0));
                Intrinsics.checkNotNullExpressionValue(single, "singletonList(element)");
                yield single;
            }
            default -> _list;
        };
    }
}

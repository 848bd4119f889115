package com.vivo.cowork.servicemanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 用于标识服务主被动的注释。
 */
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ServiceActive {

    /**
     * 该服务是否是被动服务，即由其它独立行为拉起且必须要开启服务以后才有故但通过自身的开启与关闭来进行数据交互的服务。
     * <p>
     * 具体以下情况符合：
     * <ul>
     * <li>被其它独立行为拉起的服务。</li>
     * <li>如果为服务组包括服务组内所有子服务都是被动服务，含有多种行为。</li>
     * </ul>
     * 被动服务特点：
     * <ul>
     * <li>该服务不具备服务状态的服务主被动类型。</li>
     * <li>该服务一般包含多种附属行为。</li>
     * </ul>
     */
    public final static int passive = 0;

    /**
     * 该服务是否是主动服务，即可手动操作进而进行数据交互的服务。该服务可以只由一两种行为交互进行组成。
     * <p>
     * 具体以下情况符合：
     * <ul>
     * <li>独立行为服务。</li>
     * <li>服务组包括服务组内所有子服务。</li>
     * </ul>
     * 主动服务特点：
     * <ul>
     * <li>该服务可能具有服务状态的主被动状态。</li>
     * <li>服务只能包含一个行为，如果为服务组包括服务组内所有子服务只能包含呼出服务选项行为。</li>
     * </ul>
     */
    public final static int active = 1;

    /**
     * 该服务是否是主动服务组，即可手动操作进而进行数据交互的服务组。该服务组的子服务都包含呼出服务选项行为，由被动服务构成。
     * <p>
     * 具体以下情况符合：
     * <ul>
     * <li>服务组。</li>
     * </ul>
     * 主动服务组需要特点：
     * <ul>
     * <li>该服务不具备服务状态的服务主被动类型。</li>
     * <li>该服务只能由被动服务类型组成。</li>
     * <li>服务组包括服务组内所有子服务只能包含呼出服务选项行为。</li>
     * </ul>
     */
    public final static int group = 2;

    /**
     * 该服务是否主要以设置页方式进行交互，旨在于快速启用或关闭某一功能。该服务当启用时一般会进行跳转至应用。
     * <p>
     * 具体以下情况符合：
     * <ul>
     * <li>独立行为服务且默认行为必须{@link ActionType#link}，可以不包括其他行为。</li>
     * </ul>
     * 主动服务设置页特点：
     * <ul>
     * <li>该服务一般不包含服务状态的服务主被动类型，除非不包含任何状态，否则一般处于主动情况。</li>
     * <li>该服务只能由被动服务类型组成。</li>
     * <li>服务组包括服务组内所有子服务只能包含呼出服务选项行为。</li>
     * </ul>
     */
    public final static int active_set = 3;
}
